#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aar (main/ for the app, test/ for all) and runs Debian's
# aapt on the app's resources and theirs: R for the app and for each library package, and the
# resource table that Robolectric reads.
set -e
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
rm -rf "$T/aar/x"
RES=() PAQUETES=()
for aar in "$T"/aar/test/*.aar; do
    nombre=$(basename "$aar" .aar)
    d="$T/aar/x/$nombre"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    destino="$T/test-classes"
    [ -f "$T/aar/main/$nombre.aar" ] && destino="$T/classes"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$destino"
    done
    if [ "$destino" = "$T/classes" ] && [ -d "$d/res" ]; then
        RES+=(-S "$d/res")
        PAQUETES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${PAQUETES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
