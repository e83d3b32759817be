#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the (test) classpath, and has Debian's aapt make R and the resource APK from the app's
# res, the AARs' res and the assets.
# Usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar-unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# unpack AAR DEST: its classes.jar and libs/*.jar into DEST
unpack() {
    local dir=$unpacked/$(basename "$1" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$unpacked/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# copy-dependencies never removes stale versions, and two versions of one AAR make aapt fail.
rm -rf "$target/aars" "$target/test-aars"
