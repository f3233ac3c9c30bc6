#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <build>/aar, puts their classes into
# <build>/classes (Robolectric's own, test-scope AARs into <build>/test-classes) and links the app's resources with theirs through aapt: R.java for the app,
# for mmsdk and for each AAR's package, and <build>/resources.ap_ for Robolectric.
set -euo pipefail
build="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$build/classes" "$build/generated-sources/r"
res_args=()
packages=(com.talnolin.mis.mmsdk)
for aar in "$build"/aar/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$build/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$build/classes" -x "META-INF/*" || [ $? -eq 11 ]; }
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$build/test-classes"
for aar in "$build"/aar-test/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$build/aar-test/classes.tmp"
    unzip -q -o "$build/aar-test/classes.tmp" -d "$build/test-classes" -x "META-INF/*" || [ $? -eq 11 ]
done
rm -f "$build/aar-test/classes.tmp"
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"
