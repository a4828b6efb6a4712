#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and compiles the app's and the AARs' resources with
# Debian's aapt: the R classes into target/generated-sources/r, the resource package into target/app.ap_.
# The support library's AARs (target/support-aars) only lend their classes.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=com.obraren.stepaward.business
for file in "$target"/aars/*.aar "$target"/support-aars/*.aar; do
    aar="${file%.aar}/"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    case "$file" in "$target"/support-aars/*) continue ;; esac
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_args+=(-S "$aar"res)
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
