#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aar, puts their classes in
# target/classes, and has Debian's aapt compile src/main/res with the libraries' res into R
# (target/generated-sources/r) and target/res.apk, which Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
RES=() PKGS=()
for aar in "$T"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        RES+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/res.apk" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=in.elrerio.incashmoney\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/res.apk" > "$T/test-classes/com/android/tools/test_config.properties"
