#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the .aar dependencies to target/aars (compile scope) and target/test-aars (test scope).
# Needs: bash, unzip, aapt (Debian v1), /usr/share/android-framework-res/framework-res.apk.
#  - unzips every aar, copies its classes.jar (+ libs/*.jar) contents into target/classes
#    (test-scope aars: target/test-classes), so javac and surefire see them;
#  - runs aapt v1 over the app's res, its assets + all aar res folders -> target/app.ap_ and R.java
#    for the app package and every library package that has an R.txt;
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail
B=$1   # ${project.basedir}
T=$2   # ${project.build.directory}
FW=/usr/share/android-framework-res/framework-res.apk
res=(); pkgs=()

explode() {                 # $1 = dir with *.aar, $2 = where the classes go
  mkdir -p "$2"
  for aar in "$T/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ "$1" = aars ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode aars "$T/classes"
explode test-aars "$T/test-classes"

mkdir -p "$T/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -A "$B/src/main/assets" -I "$FW" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/app.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
PROPS
