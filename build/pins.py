#!/usr/bin/env python3
"""Lock the Android dependency set for plain Maven.

AndroidX / Google POMs are written by Gradle: they pin strict ranges such as [2.8.7,2.8.7]
(Maven then fails with "Could not resolve version conflict"), name AARs without <type>aar</type>
(Maven then looks for a .jar that does not exist), and Kotlin-multiplatform roots (ui, runtime, ...)
only point at their real "-android" artifact. So this script does the resolution Gradle would do
("highest version wins", plus the forced versions below) by reading the POMs themselves
(downloading the missing ones with one batched `mvn dependency:resolve` per round), and writes
build/lock.json: [groupId, artifactId, version, type (aar|jar), scope (compile|test)].
build/splice.py then writes that list into android-libs/pom.xml and android-test-libs/pom.xml,
every entry with its real type and exclusions *:* (no transitive resolution left to Maven).

usage:  python3 build/pins.py @build/roots.txt     (or the same words as arguments)
  g:a:v[:type]         a root the app's main code uses (type jar by default)
  test:g:a:v[:type]    a root only the tests use
  bom=g:a:v            force every version a BOM manages (and its "-android" twin)
  family=group:v       force every artifact of that groupId to v
  force=g:a:v          force one artifact to v
"""
import json, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__))
SKIP_SCOPES = {'test', 'provided', 'system'}


def vkey(v):
    """Sortable key for Maven-ish versions: 1.10 > 1.9, 1.0 > 1.0-rc01 > 1.0-beta02 > 1.0-alpha03."""
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = {'alpha': -4, 'beta': -3, 'rc': -2, 'm': -5}.get(re.sub(r'\d+', '', q), -1)
            n = re.sub(r'\D', '', q)
            out.append((rank, int(n) if n else 0, q))
    return out + [(1, 0, '')]


def norm_version(v):
    """'[1.7.6]' -> 1.7.6, '[2.8.7,2.8.7]' -> 2.8.7, '[1.0,)' -> 1.0, '1.2' -> 1.2."""
    v = (v or '').strip()
    if not v:
        return None
    if v[0] in '[(':
        inner = v[1:-1]
        if ',' not in inner:
            return inner.strip()
        lo, _, hi = inner.partition(',')
        return lo.strip() or hi.strip()
    return v


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


_cache = {}


def read_pom(g, a, v):
    """dict(props, dm, deps, packaging); None if the POM is not local; ('MISSING', g, a, v)
    if a parent or imported BOM is not local yet."""
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.fromstring(open(p, 'rb').read())
    for el in root.iter():
        if isinstance(el.tag, str) and '}' in el.tag:
            el.tag = el.tag.split('}', 1)[1]
    props, pinfo = {}, None
    parent = root.find('parent')
    if parent is not None:
        pg, pa, pv = parent.findtext('groupId'), parent.findtext('artifactId'), parent.findtext('version')
        pinfo = read_pom(pg, pa, pv)
        if pinfo is None:
            return ('MISSING', pg, pa, pv)
        if isinstance(pinfo, tuple):
            return pinfo
        props.update(pinfo['props'])
    ver = root.findtext('version') or (parent.findtext('version') if parent is not None else v)
    grp = root.findtext('groupId') or (parent.findtext('groupId') if parent is not None else g)
    pr = root.find('properties')
    if pr is not None:
        for c in pr:
            props[c.tag] = (c.text or '').strip()
    props.update({'project.version': ver, 'pom.version': ver, 'version': ver,
                  'project.groupId': grp, 'pom.groupId': grp})

    def interp(s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s.strip()

    dm = dict(pinfo['dm']) if pinfo else {}
    dmn = root.find('dependencyManagement/dependencies')
    if dmn is not None:
        for d in dmn.findall('dependency'):
            dg, da, dv = interp(d.findtext('groupId')), interp(d.findtext('artifactId')), interp(d.findtext('version'))
            if interp(d.findtext('scope')) == 'import' and interp(d.findtext('type')) == 'pom':
                bom = read_pom(dg, da, dv)
                if bom is None:
                    return ('MISSING', dg, da, dv)
                if isinstance(bom, tuple):
                    return bom
                for k, bv in bom['dm'].items():
                    dm.setdefault(k, bv)
                continue
            dm[(dg, da)] = dv
    deps = []
    dn = root.find('dependencies')
    if dn is not None:
        for d in dn.findall('dependency'):
            dg, da = interp(d.findtext('groupId')), interp(d.findtext('artifactId'))
            deps.append(dict(g=dg, a=da, v=interp(d.findtext('version')) or dm.get((dg, da)),
                             type=interp(d.findtext('type')) or 'jar',
                             scope=interp(d.findtext('scope')) or 'compile',
                             optional=(interp(d.findtext('optional')) == 'true')))
    info = dict(props=props, dm=dm, deps=deps, packaging=(root.findtext('packaging') or 'jar').strip())
    _cache[key] = info
    return info


def fetch(gavs):
    """Download POMs (and their parents) with one mvn run."""
    d = tempfile.mkdtemp()
    with open(f'{d}/pom.xml', 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>')
        for g, a, v in sorted(gavs):
            f.write(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                    '</exclusion></exclusions></dependency>')
        f.write('</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'],
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def deps_of(ga, best):
    info = read_pom(ga[0], ga[1], best[ga])
    if not isinstance(info, dict):
        return
    for d in info['deps']:
        if d['scope'] in SKIP_SCOPES or d['optional'] or norm_version(d['v']) is None:
            continue
        yield d


def closure(roots, forced, families):
    best = {(g, a): v for g, a, v, _t, _s in roots}
    best.update(forced)
    missing = set()
    for _ in range(50):
        seen, todo, need, changed = set(), [(r[0], r[1]) for r in roots], set(), False
        while todo:
            ga = todo.pop()
            if ga in seen:
                continue
            seen.add(ga)
            info = read_pom(ga[0], ga[1], best[ga])
            if info is None:
                need.add((ga[0], ga[1], best[ga]))
                continue
            if isinstance(info, tuple):
                need.add(info[1:])
                continue
            for d in deps_of(ga, best):
                k = (d['g'], d['a'])
                dv = forced.get(k) or families.get(k[0]) or norm_version(d['v'])
                if k not in best or vkey(dv) > vkey(best[k]):
                    best[k] = dv
                    changed = True
                todo.append(k)
        need -= missing
        if need:
            fetch(need)
            for n in need:
                if not os.path.exists(pom_path(*n)):
                    missing.add(n)
                    print(f'# MISSING POM {n[0]}:{n[1]}:{n[2]} (not served: force another version)', file=sys.stderr)
            changed = True
        if not changed:
            return best, seen
    sys.exit('pins.py: no fixed point')


def reach(roots, best):
    s, todo = set(), [(r[0], r[1]) for r in roots]
    while todo:
        ga = todo.pop()
        if ga not in s:
            s.add(ga)
            todo.extend((d['g'], d['a']) for d in deps_of(ga, best))
    return s


def main(argv):
    words = []
    for arg in argv:
        if arg.startswith('@'):
            for line in open(arg[1:]):
                words += line.split('#', 1)[0].split()
        else:
            words.append(arg)
    roots, forced, families = [], {}, {}
    for w in words:
        if w.startswith('bom='):
            g, a, v = w[4:].split(':')
            if not os.path.exists(pom_path(g, a, v)):
                fetch({(g, a, v)})
            for (mg, ma), mv in read_pom(g, a, v)['dm'].items():
                forced[(mg, ma)] = forced[(mg, ma + '-android')] = mv
        elif w.startswith('family='):
            g, v = w[7:].split(':')
            families[g] = v
        elif w.startswith('force='):
            g, a, v = w[6:].split(':')
            forced[(g, a)] = v
        else:
            scope = 'compile'
            if w.startswith('test:'):
                scope, w = 'test', w[5:]
            p = w.split(':')
            roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'jar', scope))
    best, seen = closure(roots, forced, families)
    main_set = reach([r for r in roots if r[4] == 'compile'], best)
    lock = []
    for ga in sorted(seen):
        info = read_pom(ga[0], ga[1], best[ga])
        pk = info['packaging'] if isinstance(info, dict) else 'jar'
        if pk == 'pom':
            continue  # e.g. kotlinx-coroutines-core: only points at -jvm
        lock.append([ga[0], ga[1], best[ga], 'aar' if pk == 'aar' else 'jar',
                     'compile' if ga in main_set else 'test'])
        print(f'{ga[0]}:{ga[1]}:{best[ga]}\t{lock[-1][3]}\t{lock[-1][4]}')
    json.dump(lock, open(os.path.join(HERE, 'lock.json'), 'w'), indent=0)
    print(f'# {len(lock)} artifacts -> build/lock.json', file=sys.stderr)


if __name__ == '__main__':
    main(sys.argv[1:])
