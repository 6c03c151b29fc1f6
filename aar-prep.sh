#!/bin/bash
# aar-prep.sh BASEDIR MAIN_AAR_LIST TEST_AAR_LIST   (run by Maven at generate-sources)
# The lists are maven-dependency-plugin build-classpath outputs (resolution order).
# Main AARs: classes -> target/classes, res/ rewritten for Debian's aapt (framework-res, API 29),
# then one aapt run over src/main/res and every AAR res/ -> R for the app and each library package
# (target/generated-sources/r) and target/resources.ap_ for Robolectric. Test-only AARs -> target/test-classes.
set -euo pipefail
B=$1; MAIN=$2; TEST=${3:-/dev/null}; T=$B/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
unpack() { # $1 aar, $2 classes dir
  local d=$T/aar/$(basename "$1" .aar) j; mkdir -p "$d"; (cd "$d" && unzip -qo "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do   # keeps META-INF/*.kotlin_module (kotlinc needs them)
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d "$2" 2>/dev/null || true
  done
}
S=(); P=()
for aar in $(aars "$MAIN"); do
  unpack "$aar" "$T/classes"; d=$T/aar/$(basename "$aar" .aar)
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # framework-res.apk is API 29: drop resources qualified for API 30+ (e.g. @android:color/system_*)
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # aapt2-only syntax -> aapt1: <id name=x/>, format= on android: attrs in styleables, fractions in <dimen>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt1 does not resolve @id/x used before the @+id/x that declares it: make every reference declaring
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  S+=(-S "$d/res")
done
for aar in $(aars "$TEST"); do
  grep -qF "$aar" "$MAIN" || unpack "$aar" "$T/test-classes"
done
PKGS=$(printf '%s\n' "${P[@]}" | grep -v '^$' | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" $([ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets") \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$PKGS"
