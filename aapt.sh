#!/usr/bin/env bash
# Build step, run by pom.xml in target/ with the app's src/main and Debian's framework-res.apk.
# Unpacks the AARs that Maven copied into aars/, puts their classes on the class paths, links the
# app's res and theirs with aapt into R classes (one per package) and a resource apk, and tells
# Robolectric where that apk and the manifest are.
set -e
main=$1 framework=$2
rm -rf aar generated-sources/r && mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for kind in main test; do
    out=classes
    [ $kind = test ] && out=test-classes
    for f in aars/$kind/*.aar; do
        [ -e "$f" ] || continue
        d=aar/$(basename "$f" .aar)
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'
        done
        if [ $kind = main ] && [ -d "$d/res" ]; then
            # Two forms that aapt v1 rejects.
            find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            res+=(-S "$d/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$PWD/resources.ap_" "$main/AndroidManifest.xml" michael.langdon.applefrenzy \
    > test-classes/com/android/tools/test_config.properties
