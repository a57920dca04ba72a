#!/bin/bash
# Runs in generate-sources (called from pom.xml via exec-maven-plugin), after
# maven-dependency-plugin has copied every AAR dependency into target/aar/.
#  1. unpacks each AAR into target/aars/<name>/ and extracts its classes.jar (+ libs/*.jar)
#     into target/classes, so javac and surefire see them with no class path configuration;
#  2. compiles app + AAR resources with aapt1 into target/resources.ap_ and generates
#     R.java (final constants) for the app and for every AAR package;
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
T="${1:-$BASE/target}"
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASE/src/main/AndroidManifest.xml"

command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "build-res.sh: needs Debian's aapt and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

GEN="$T/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# unzip if installed, else the JDK's jar tool
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

RES=() PKGS=()
rm -rf "$T/aars"
for f in "$T"/aar/*.aar; do
  aar="$T/aars/$(basename "$f" .aar)"
  x "$f" "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && x "$jar" "$T/classes"
  done
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
    # aapt1 rejects <id name="x"/> directly under <resources>; use the older <item type="id"> form.
    grep -lZ '<id ' "$aar"/res/values*/*.xml | xargs -0 -r sed -i -E \
      's#<id( [^>]*)/>#<item type="id"\1/>#g; s#<id( [^>]*)>\s*</id>#<item type="id"\1/>#g' || true
    RES+=(-S "$aar/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done

# No --non-constant-id: the app's R (and each library R, with the same ids) gets final constants.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${RES[@]}" \
  -I "$FW" -J "$GEN" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=com.alvemex.antitheft.mobiletheft.donttouch
PROPS
