#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks every AAR that Maven copied into
# target/aar, puts its classes on the class path (androidx.* ones, Robolectric's, on the test
# class path only), then one aapt call makes R for the app and each library, and the resources
# apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
for aar in $(find "$T/aar" -name '*.aar' | sort); do
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    case "$aar" in
        */androidx/*) unzip -qo "$d/classes.jar" -d "$T/test-classes"; continue ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml \
    -J "$T/generated-sources/r" \
    -F "$T/nt.ap_" \
    --extra-packages "$extra" \
    -S src/main/res "${res[@]}"
