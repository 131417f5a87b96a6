#!/bin/bash
# Runs Debian's aapt over the app's resources (first, so they win) and every exploded AAR's res/: generates R for
# com.evrotec.app and, with the same ids, for com.aaej.common and each library package, packs the compiled
# resources, and tells Robolectric where they and the manifest are (com/android/tools/test_config.properties).
# Args: the app's src/main, the folder of exploded AARs, the module's target folder.
set -e
main="$1"; exploded="$2"; target="$3"
res="-S $main/res"
packages="com.aaej.common"
for dir in "$exploded"/*/; do
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$package" ]; then packages="$packages:$package"; fi
done
assets=""
if [ -d "$main/assets" ]; then assets="-A $main/assets"; fi
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk $res $assets \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrotec.app
PROPERTIES
