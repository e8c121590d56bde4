#!/bin/sh
# Run by Maven (generate-sources): sh scripts/android-res.sh <basedir> <target>
# Reads <target>/aars.txt (maven-dependency-plugin:list of the resolved AARs), explodes each
# AAR into <target>/aar/, unzips its classes.jar into target/classes (test-scope AARs:
# target/test-classes), then runs Debian's aapt to generate R.java for the app and for every
# library package whose classes use their own R, plus target/resources.ap_ for Robolectric.
set -eu
B=$1; T=$2
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
while IFS=: read -r g a _ v scope f; do
  d="$T/aar/$g.$a-$v"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if unzip -p "$d/classes.jar" | grep -aq "$(echo "$pkg" | tr . /)/R\\$"; then PKGS="$PKGS:$pkg"; fi
done <<LIST
$(grep ':aar:' "$T/aars.txt" | tr -d ' ')
LIST
# $RES is intentionally unquoted: a list of "-S dir" pairs
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES \
  --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -n1)
PROPS
