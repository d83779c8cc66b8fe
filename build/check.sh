#!/usr/bin/env bash
# Dev aid: compiles the whole tree (src/main/java, stubs, fresh R) into a temp folder without touching target/,
# and prints the javac errors of the files under the given path prefixes (all errors when none is given).
# Needs one earlier `mvn generate-sources` (target/aar-classes, target/cp.txt, target/aar-res.txt).
set -uo pipefail
cd "$(dirname "$0")/.."
tmp=$(mktemp -d /tmp/check.XXXXXX)
mapfile -t RES < target/aar-res.txt
mkdir -p "$tmp/r" "$tmp/out"
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" \
    --extra-packages "$(cat target/aar-packages.txt)" > "$tmp/aapt.log" 2>&1; then
  echo "== aapt failed (using target/generated-sources/r instead):"; cat "$tmp/aapt.log" | head -40
  rm -rf "$tmp/r"; cp -r target/generated-sources/r "$tmp/r"
fi
find src/main/java stubs "$tmp/r" -name '*.java' > "$tmp/files"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$tmp/out" \
  -cp "$(cat target/cp.txt):target/aar-classes" @"$tmp/files" > "$tmp/err" 2>&1
total=$(grep -c ': error:' "$tmp/err")
if [ $# -eq 0 ]; then cat "$tmp/err"; else
  for p in "$@"; do
    awk -v p="$p" '/: error:/{show=index($0,p)>0} show' "$tmp/err"
  done
fi
echo "== total errors in tree: $total"
rm -rf "$tmp"
