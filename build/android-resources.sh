#!/bin/bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths and makes R
# and the resource package with Debian's aapt, then writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
AARS=$T/aar                  # filled by maven-dependency-plugin copy-dependencies
UNPACK=$T/aar-unpacked
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
PACKAGE=com.dralevo.gondi

stamp=$(ls "$AARS" | sort | tr '\n' ' ')
if [ "$(cat $UNPACK/.stamp 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$UNPACK" "$T/classes"
    mkdir -p "$UNPACK" "$T/classes"
    for aar in "$AARS"/*.aar; do
        dir=$UNPACK/$(basename "$aar" .aar)
        unzip -qq -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes" || [ $? -eq 11 ]
        done
    done
    echo "$stamp" > "$UNPACK/.stamp"
fi

res=(-S src/main/res)
libs=()
for dir in "$UNPACK"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf "$GEN" && mkdir -p "$GEN"
# --extra-packages: the video SDK's R (its stand-in is in stubs/src), whose constant
# com.dh.R.id.scrollView TaskMsgDetailActivity binds
aapt package -f -m --auto-add-overlay -M $MANIFEST -I $FRAMEWORK "${res[@]}" "${assets[@]}" \
    -J "$GEN" -F $T/resources.ap_ --extra-packages com.dh
if [ ${#libs[@]} -gt 0 ]; then
    extra=$(IFS=:; echo "${libs[*]:1}")
    aapt package -f -m --auto-add-overlay --non-constant-id -M $MANIFEST -I $FRAMEWORK "${res[@]}" \
        -J "$GEN" --custom-package "${libs[0]}" ${extra:+--extra-packages "$extra"}
fi

config=$T/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PACKAGE
EOF
rm -rf "$AARS"
