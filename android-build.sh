#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (classes.jar onto the class path, res/ for aapt),
# then builds R (app, helper library and each AAR package) and the resource apk with Debian's aapt,
# and points Robolectric at them. The build runs it in generate-sources, after the AARs are unpacked.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-$PWD/target}
for f in "$t"/aar-files/*/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  case "$f" in */test/*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x "META-INF/*" || [ $? = 11 ]
done
res=()
pkgs=com.seltevik.zlplibrary
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tallanix.bhc
PROPS
