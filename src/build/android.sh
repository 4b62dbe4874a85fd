#!/usr/bin/env bash
# Unpacks the AARs in target/aar onto the class path, makes R and target/resources.ap_ with aapt,
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/../.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
res=()
packages=()
for aar in target/aar/*/*/*.aar; do
    dir=${aar%.aar}
    scope=$(basename "$(dirname "$(dirname "$aar")")")
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    [ "$scope" = compile ] || out=target/test-classes
    mkdir -p "$out"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? = 11 ] # 11: no META-INF
    done
    [ "$scope" = compile ] || continue
    if [ -d "$dir/res" ]; then
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=solveno.freevpn.unblocksites.secure.vpnproxy
PROPS
