#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res/ into one resource table (resources.ap_),
# writes R.java with final ids for the app's packages and each AAR package, and tells
# Robolectric where the table and manifest are (com/android/tools/test_config.properties).
set -euo pipefail
out=$1; framework=$2; pkg=$3
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
# Maven puts no AAR on a class path: unpack each AAR, and its classes.jar into the classes
for a in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$a" .aar)"
  [ "$a" -nt "$d" ] || continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a" && { [ ! -f classes.jar ] || (cd "$out/classes" && jar xf "$d/classes.jar"); })
  # Debian's aapt knows no <id> tag: write it as <item type="id">
  [ ! -d "$d/res" ] || find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
done
res=(-S src/main/res)
extra=(com.yl.calculator)
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  m=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$m" ] && extra+=("$m")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
