#!/usr/bin/env bash
# Unpacks the AAR dependencies Maven resolved, puts their classes where javac and
# Surefire see them, and runs Debian's aapt (Android 10) over the app's and the
# AARs' resources to make R.java (app + every library package) and a resources apk (with src/main/assets).
#
# usage: aapt.sh <basedir> <build-dir> <compile-aar-list> <test-aar-list>
#   *-aar-list: files written by maven-dependency-plugin:build-classpath
#               (paths of .aar files, ':'-separated, in Maven's resolution order)
set -euo pipefail
BASE=$1; OUT=$2; MAIN_LIST=$3; TEST_LIST=$4
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR="$OUT/aar"                   # one folder per unpacked AAR
CLASSES="$OUT/classes"               # compile-scope AAR classes go to the main output dir
TEST_CLASSES="$OUT/aar-test-classes" # test-only AAR classes (e.g. androidx.test:monitor)
GEN="$OUT/generated-sources/r"
GEN_NEW="$OUT/generated-sources/r.new"
rm -rf "$AAR_DIR" "$TEST_CLASSES" "$GEN_NEW"
mkdir -p "$AAR_DIR" "$CLASSES" "$TEST_CLASSES" "$GEN_NEW"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# unpack <aar> <classes-dest>; prints the AAR's folder
unpack() {
  local aar=$1 dest=$2
  # <group>/<artifact>/<version>/<artifact>-<version>.aar -> group_artifact
  local v=$(dirname "$aar"); local a=$(dirname "$v"); local g=$(dirname "$a")
  local name="$(basename "$g")_$(basename "$a")"
  local d="$AAR_DIR/$name"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # SmartRefreshLayout's AARs are built against android.support: map those names to AndroidX
  case "$aar" in */io/github/scwang90/*)
    java -cp "$OUT/jarjar/*" org.pantsbuild.jarjar.Main process "$BASE/build/jetify-scwang.rules" \
      "$d/classes.jar" "$d/classes-androidx.jar" >/dev/null && mv "$d/classes-androidx.jar" "$d/classes.jar" ;;
  esac
  if [ -f "$d/classes.jar" ]; then (cd "$dest" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$dest" && jar xf "$j"); done
  fi
  echo "$d"
}

# Rewrites the few aapt2-only forms in AAR values that aapt (v1) rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>   (lifecycle 2.3, savedstate 1.1)
#  <attr format="f" name="android:x"/> -> <attr name="android:x"/>      (constraintlayout 2.1)
#  layouts: ="@id/x" -> ="@+id/x"                                        (material 1.4)
sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  # forward references inside one layout (material 1.4 time picker): aapt2 allows them, aapt needs @+id
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}

RES_ARGS=(-S "$APP_RES")
PKGS=()
MAIN_AARS=$(read_list "$MAIN_LIST")
for aar in $MAIN_AARS; do
  d=$(unpack "$aar" "$CLASSES")
  if [ -d "$d/res" ]; then
    sanitize_res "$d/res"
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in $(read_list "$TEST_LIST"); do
  if printf '%s\n' "$MAIN_AARS" | grep -Fxq "$aar"; then continue; fi
  unpack "$aar" "$TEST_CLASSES" >/dev/null
done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# packages of the app's own sources that import an R (one resource set, one R per package)
PKGS+=(com.calritra.esllib com.zxing com.lorreno.demo com.evlatix com.jzxiang.pickerview app
       org.pjsip.pjsua2.app valdario.mediaenginelibv2 com.mm.android.dhqrscanner com.zhihu.matisse)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" -I "$FRAMEWORK_RES" \
  -J "$GEN_NEW" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
rm -rf "$GEN" && mv "$GEN_NEW" "$GEN"
# com/calritra/esllib/R.java is excluded from the compile by its path (the decompiled stale copy in
# src/main/java), which excludes the generated one too: compile the generated one here, to the classes
javac -nowarn -encoding UTF-8 --release 8 -d "$CLASSES" "$GEN/com/calritra/esllib/R.java"
