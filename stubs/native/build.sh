#!/usr/bin/env bash
# Builds the native stand-ins (see the .c files) into target/native/lib<name>.so.
# Usage: stubs/native/build.sh [output dir]   (run from the project root; needs gcc and a JDK)
set -e
cd "$(dirname "$0")/../.."
OUT="${1:-target/native}"
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$OUT"
CC="gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
$CC -o "$OUT/libMediaEngine.so" stubs/native/MediaEngine.c
for name in c++_shared boringssl.cr ffmpeg.cr openh264 pjsua2; do
  $CC -o "$OUT/lib$name.so" stubs/native/empty.c
done
