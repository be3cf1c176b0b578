#!/usr/bin/env python3
"""Write the locked dependency list (build/lock.json from pins.py) into
android-libs/pom.xml (scope compile entries) and android-test-libs/pom.xml (scope test entries),
between <!-- BEGIN LOCKED DEPENDENCIES ... --> and <!-- END LOCKED DEPENDENCIES -->.
Each entry is declared with its real packaging (aar/jar) and exclusions *:*."""
import json, re, os
here = os.path.dirname(os.path.abspath(__file__))
lock = json.load(open(os.path.join(here, 'lock.json')))
b, e = '<!-- BEGIN LOCKED DEPENDENCIES (build/pins.py + build/splice.py) -->', '<!-- END LOCKED DEPENDENCIES -->'
for module, scope in (('android-libs', 'compile'), ('android-test-libs', 'test')):
    out = []
    for g, a, v, t, s in lock:
        if s != scope or (g, a) == ('org.robolectric', 'android-all'): continue
        typ = '' if t == 'jar' else f'<type>{t}</type>'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = os.path.join(here, '..', module, 'pom.xml')
    p = open(pom).read()
    p = re.sub(re.escape(b) + '.*?' + re.escape(e), lambda m: b + '\n' + '\n'.join(out) + '\n    ' + e, p, flags=re.S)
    open(pom, 'w').write(p)
    print(module, len(out), 'entries')
