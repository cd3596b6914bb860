#!/usr/bin/env bash
# Links the app's resources with Debian's aapt against the framework-res of API 29 and the
# unpacked AARs' res (the app's res first: the first -S wins a conflict). Writes:
#  <out>/generated-sources/r      R.java for com.calvenex.pptreader and for each library package
#  <out>/resources.ap_            the resource apk that Robolectric reads
#  <out>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
root=$1      # project root (src/main/res, src/main/AndroidManifest.xml)
unpacked=$2  # libs/target/unpacked
out=$3       # app/target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$root/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
symbols=$out/aapt
res=(-S "$root/src/main/res")
# libraries that override others' resources come first
for lib in material-* appcompat-[0-9]* ; do
  for d in "$unpacked"/$lib; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
done
for d in "$unpacked"/*; do
  case "$(basename "$d")" in material-*|appcompat-[0-9]*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
mkdir -p "$out/assets"
stamp=$out/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$root/src/main/res" "$manifest" -newer "$stamp" -print -quit)" ] && [ "$stamp" -nt "$unpacked" ]; then
  exit 0
fi
rm -rf "$gen" "$symbols"; mkdir -p "$gen" "$symbols"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$framework" "${res[@]}" \
  -A "$out/assets" -J "$gen" --output-text-symbols "$symbols" -F "$out/resources.ap_"
python3 "$(dirname "$0")/lib-r.py" "$symbols/R.txt" "$unpacked" "$gen"
conf=$out/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.calvenex.pptreader
PROPS
touch "$stamp"
