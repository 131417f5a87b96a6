#!/bin/bash
# Explodes each AAR in $1 into $2/<name>/ (res/ and AndroidManifest.xml for aapt) and unzips its classes.jar and
# libs/*.jar into $3, the class folder that takes them to the class path.
set -e
mkdir -p "$2" "$3"
for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
done
