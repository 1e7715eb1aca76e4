#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aar-files/{main,test}.
# Unpacks them, puts classes.jar (+ libs/*.jar) contents in target/classes or target/test-classes, and runs
# aapt over src/main/res + the AARs' res -> R.java (app + every library package with res) + target/resources.ap_.
set -eu
cd "$(dirname "$0")"
B=$PWD/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# unzip is much faster than one `jar xf` JVM per archive; jar (always in the JDK) is the fallback
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
RES_ARGS=""
PKGS=""
for scope in main test; do
  case $scope in main) out=$B/classes ;; test) out=$B/test-classes ;; esac
  mkdir -p "$out"
  for f in "$B/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$B/aar/$scope/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d"
    x "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$out"; fi
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS="$RES_ARGS -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
    fi
  done
done
mkdir -p "$B/generated-sources/r"
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay $ASSETS \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res $RES_ARGS --extra-packages "${PKGS#:}" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
