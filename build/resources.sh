#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths (test-only AARs on
# the test one) and runs Debian's aapt over the app's and the AARs' resources. aapt writes R.java
# for every package and the resource package Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
shopt -s nullglob
res=()
pkgs=()
for f in "$t"/aar-test/*.aar; do
    n=$(basename "$f" .aar)
    d=$t/aar-x/$n
    unzip -qo "$f" -d "$d"
    out=$t/test-classes
    if [ -f "$t/aar/$n.aar" ]; then
        out=$t/classes
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.cyrobex.candycamera.sweetselfie
PROPS
