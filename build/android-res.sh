#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (after maven-dependency-plugin:build-classpath wrote the AAR lists).
# 1) unzips each resolved AAR into target/aars/<artifactId>-<version>/
# 2) puts its classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes)
# 3) runs aapt over app res + every AAR's res -> R.java for the app + each library package, and resources.ap_
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
mkdir -p "$AARS" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

explode() {  # $1 = .aar path, $2 = classes destination; echoes unpacked dir
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$AARS/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -tq "$aar" >/dev/null || { echo "corrupt archive: $aar" >&2; exit 1; }
    unzip -qo "$aar" -x "jni/*" "*.so" -d "$d"
    # aapt2-only syntax -> aapt1 syntax:  <id name=x/>  and  <attr format=.. name="android:x"/> inside declare-styleable
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  echo "$d"
}

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
# Maven resolution order: direct deps first, their dependencies later => consumer res overrides its dependency's
for aar in $(tr ':' '\n' < "$TARGET/aar-order.txt"); do
  d=$(explode "$aar" "$TARGET/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
for aar in $(tr ':' '\n' < "$TARGET/aar-order-test.txt"); do
  explode "$aar" "$TARGET/test-classes" >/dev/null
done
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)
asset_args=(); [ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$OUT/resources.ap_" \
  --extra-packages "$extra"
