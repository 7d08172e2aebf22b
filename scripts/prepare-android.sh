#!/usr/bin/env bash
# generate-sources step (pom.xml): unpacks the copied .aar files, puts their classes on the
# classpath, and runs aapt over the app's and the aars' resources to make R and resources.ap_.
set -euo pipefail
base=$1; out=$2
aars=$out/aar; work=$out/aar-unpacked
mkdir -p "$work" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=(); packages=(app)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not know <id name="x"/> in values
    [ -d "$dir/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$out/test-classes/com/android/tools/test_config.properties"
