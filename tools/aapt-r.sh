#!/usr/bin/env bash
# Makes R for the app and for each library package with Debian's aapt, from src/main/res and the
# AARs' res (which Maven copied to target/aar), and puts the AARs' classes on the class path
# (target/classes). Run by Maven in generate-sources; $1 is the project's root.
set -euo pipefail
cd "$1"
out=target/aar
sdirs=()
pkgs=()
for aar in "$out"/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d target/classes
    [ -d "$d/res" ] || continue
    # aapt v1 reads neither <id/> items, nor formats on android: attrs, nor ids that a layout
    # uses before it defines them with @+id/: write them in the form it reads.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    sdirs+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -A src/main/assets -J target/generated-sources/r -F target/resources.ap_
