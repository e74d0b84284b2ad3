#!/usr/bin/env bash
# Does the Android part of the build that Maven can't: unpacks the support AARs' classes onto the
# class paths, compiles the resources with aapt into R classes and a resource apk, and tells
# Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/x
res=(-S src/main/res)
packages=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    # The test set repeats the main AARs; only the ones Robolectric adds go to the test classes.
    case "$aar" in
        */test/*) [ -f $T/aar/main/$name.aar ] && continue; out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out
    fi
    # Support code reads the R class of its own package, so each AAR with resources gets one.
    if [ "$out" = $T/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.apk
android_custom_package=com.zaltaRio.createvideofromphoto
END
