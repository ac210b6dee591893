#!/bin/bash
# Unpacks the AARs (classes into target/classes, res for aapt), pins the first commit's
# resource ids (tools/public.py), and runs Debian's aapt to make R.java and the resource APK.
set -euo pipefail; base=$1; fw=$2; t=$base/target; gen=$t/generated-sources/r
rm -rf "$gen" "$t/aars" "$t/res-public"; mkdir -p "$gen" "$t/aars" "$t/classes" "$t/res-public/values"
for f in "$t"/aar-files/*.aar; do d=$t/aars/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$f")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && jar xf "$j" && { find META-INF -type f ! -name "*.kotlin_module" -delete 2>/dev/null; true; }); done; done
# The pre-AndroidX support library (what the SmartRefreshLayout AAR calls) gives classes only: AndroidX holds its resources.
rm -rf "$t"/aars/com.android.support.*/res "$t"/aars/com.android.support.*/R.txt
V='*/res/values*'
find "$t/aars" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
find "$t/aars" -path "$V" -name '*.xml' -exec sed -i -E \
 -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
 -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
 -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "$t/aars" -path '*/res/*' -not -path "$V" -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
args=(-S "$base/src/main/res"); pkgs=()          # app res first = highest priority
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")   # files the pages open by name
for d in "$t"/aars/*/; do [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); done
python3 "$base/tools/public.py" "$base" "${args[@]}" > "$t/res-public/values/public.xml"
pkgs+=($(cat "$base/tools/r-packages.txt"))
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$t/res-public" "${args[@]}" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  "${assets[@]}" -J "$gen" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"; printf '%s\n' "android_merged_manifest=$base/src/main/AndroidManifest.xml" \
  "android_resource_apk=$t/resources.ap_" "android_custom_package=com.selnolix.MultiScreen" > "$t/test-classes/com/android/tools/test_config.properties"
