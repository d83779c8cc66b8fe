#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aars (classes into target/classes, res folders collected),
# then has Debian's aapt make R for the app and the libraries' packages, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
rm -rf "$T/aar-x" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/aar-classes" "$T/classes" "$T/generated-sources/r"
RES_ARGS=()
PKGS=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/aar-classes" && jar xf "$j")
  done
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$name" in androidx.test*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  fi
done
rm -rf "$T/aar-classes/META-INF"
cp -r "$T/aar-classes/." "$T/classes/"
EXTRA=$(IFS=:; echo "${PKGS[*]}:com.fenmevex.app")
printf '%s\n' "${RES_ARGS[@]}" > "$T/aar-res.txt"
echo "$EXTRA" > "$T/aar-packages.txt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelverix.app
EOP
