#!/usr/bin/env bash
# Unpacks the AAR dependencies and makes R (final ids) and the resource package with aapt2,
# then writes the test_config.properties that Robolectric's binary resource mode reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-res
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$work/assets"

packages=com.dradara.excel_lib_rary
links=()
unpack() { # aar, class output folder
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$work/assets/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
    links+=(-R "$work/$name.zip")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  -o "$target/resources.ap_" -A "$work/assets" --java "$target/generated-sources/r" \
  --custom-package com.brarefen.wordone --extra-packages "$packages" \
  "${links[@]}" -R "$work/app.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$work/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.brarefen.wordone
PROPS
