#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the Android libraries (AARs) so that javac, kotlinc and Robolectric see
# their classes, and has Debian's aapt make R and the resources apk from src/main/res plus every AAR's res.
set -euo pipefail
shopt -s globstar nullglob
cd "$(dirname "$0")/.."
T=target

mkdir -p $T/classes $T/aar
packages=()
res=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    # kotlinc finds a library's top-level functions (e.g. findNavController) through its .kotlin_module
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes || true; }
    for jar in "$dir"/libs/*.jar; do unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      # aapt v1 does not read three aapt2-only forms
      for f in "$dir"/res/values*/*.xml; do
        perl -pi -e 's/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' "$f"
      done
      for f in "$dir"/res/layout*/*.xml; do perl -pi -e 's/"\@id\//"\@+id\//g' "$f"; done
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  if [ ! -e "$T/aars/$(basename "$aar")" ]; then
    unzip -p "$aar" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes -x 'META-INF/*'
  fi
done

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  -S src/main/res "${res[@]}" --extra-packages "$extra"
