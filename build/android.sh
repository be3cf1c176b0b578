#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (no Android SDK, no Gradle here).
#
#   android.sh unpack <aar-files-dir> <aars-dir> <classes-dir> <framework-res.apk>
#       unzip each <aar-files-dir>/*.aar into <aars-dir>/<name>/ and patch its res/ for Debian's aapt 1
#       (fix-res.pl);
#       when the set of AARs changed since the last run, <aars-dir> and <classes-dir> are wiped first
#       (the caller then merges <aars-dir>/*/classes.jar into <classes-dir>)
#   android.sh aapt <app-basedir> <app-builddir> <framework-res.apk> <extra-packages> <aars-dir>...
#       aapt: <app-builddir>/aapt/resources.ap_ (+ R.txt) and <app-builddir>/generated-sources/r/**/R.java:
#       the app's R (every symbol, final ids), the same R for each of the app's own <extra-packages>
#       (colon-separated), and, via r-java.awk, one R per library package whose
#       R.txt is not empty (its own symbols, with the ids aapt gave them in the app)
#   android.sh sources <src-dir> <excluded-list> <out-dir>
#       copy <src-dir> into <out-dir>, leaving out each file a line of <excluded-list> names
#       (a path or bash pattern relative to <src-dir>, then the reason; # starts a comment)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)

unpack() {
  local src=$1 dst=$2 classes=$3 fw=$4 f name d stamp
  stamp=$(ls "$src" 2>/dev/null | sort | md5sum | cut -d' ' -f1)
  if [ "$(cat "$dst/.stamp" 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$dst" "$classes"
  fi
  mkdir -p "$dst" "$classes"; echo "$stamp" > "$dst/.stamp"
  # the android: attributes the API 29 framework-res.apk defines (fix-res.pl drops the others)
  if [ ! -s "$dst/.android-attrs" ]; then
    aapt dump resources "$fw" | grep -o 'spec resource 0x[0-9a-f]* android:attr/[A-Za-z_0-9]*' \
      | sed 's#.*android:attr/##' | sort -u > "$dst/.android-attrs"
  fi
  for f in "$src"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar); d="$dst/$name"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
    if [ -d "$d/res" ]; then perl "$HERE/fix-res.pl" "$dst/.android-attrs" "$d/res"; fi
    touch "$d"
  done
}

aapt_build() {
  local B=$1 T=$2 FW=$3 EXTRA=$4; shift 4
  local OUT=$T/aapt GEN=$T/generated-sources/r d pkg aars
  command -v aapt >/dev/null || { echo "android.sh: aapt missing: apt-get install aapt" >&2; exit 1; }
  [ -f "$FW" ] || { echo "android.sh: $FW missing: apt-get install android-framework-res" >&2; exit 1; }
  rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN"
  local RES_ARGS=() LIBS=() ASSETS=()
  for aars in "$@"; do
    for d in "$aars"/*/; do
      d=${d%/}
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
      [ -s "$d/R.txt" ] && grep -q 'package="' "$d/AndroidManifest.xml" && LIBS+=("$d")
    done
  done
  [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
  # first -S wins: the app's own res, then the libraries' as overlays (--auto-add-overlay)
  aapt package -f -m --auto-add-overlay \
    -M "$B/src/main/AndroidManifest.xml" \
    -S "$B/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FW" \
    -J "$GEN" --output-text-symbols "$OUT" --extra-packages "$EXTRA" \
    -F "$OUT/resources.ap_"
  # An AAR's classes read their resource ids from <their package>.R at run time: give each library
  # package an R class with the symbols of its own R.txt and the ids aapt gave them in the app.
  local -A RTXT=()
  for d in "${LIBS[@]}"; do
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"
  done
  for pkg in "${!RTXT[@]}"; do
    mkdir -p "$GEN/${pkg//.//}"
    # shellcheck disable=SC2086
    awk -v pkg="$pkg" -f "$HERE/r-java.awk" "$OUT/R.txt" ${RTXT[$pkg]} > "$GEN/${pkg//.//}/R.java"
  done
  echo "android.sh aapt: $(( ${#RES_ARGS[@]} / 2 )) library res dirs; R.java for the app + ${#LIBS[@]} libraries"
}

sources() {
  local src=$1 list=$2 out=$3 f p skip
  local -a pats=()
  while read -r p _; do
    case "$p" in ''|'#'*) continue ;; esac
    pats+=("$p")
  done < "$list"
  rm -rf "$out"; mkdir -p "$out"
  while IFS= read -r f; do
    skip=
    for p in "${pats[@]}"; do
      # shellcheck disable=SC2053
      [[ $f == $p ]] && { skip=1; break; }
    done
    [ -n "$skip" ] && continue
    mkdir -p "$out/$(dirname "$f")"; cp "$src/$f" "$out/$f"
  done < <(cd "$src" && find . -type f | sed 's#^\./##')
  echo "android.sh sources: $(find "$out" -type f | wc -l) files in the build"
}

cmd=${1:-}; shift || true
case "$cmd" in
  unpack) unpack "$@" ;;
  aapt) aapt_build "$@" ;;
  sources) sources "$@" ;;
  *) echo "usage: android.sh unpack|aapt|sources ..." >&2; exit 2 ;;
esac
