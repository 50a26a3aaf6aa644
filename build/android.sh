#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here:
#  1. unpack each AAR copied by maven-dependency-plugin: classes.jar and libs/*.jar into the class
#     path (test-only AARs into test-classes), res/ kept for aapt;
#  2. unpack the pulltorefresh apklib: src/ becomes a source root, res/ goes to aapt;
#  3. run Debian's aapt: R.java for the app and every library package, and the resource
#     package (resources.ap_) that Robolectric loads.
set -euo pipefail
base="$1"; target="$2"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r" "$target/android"

unpack_jars() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    # exit 11: nothing to extract (a jar that holds only META-INF)
    [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
  done
  rm -rf "$tmp"
}

res_dirs=(); packages=()
while IFS= read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$(echo "$aar" | md5sum | cut -c1-8)-$name"
  unpack_jars "$aar" "$target/classes"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res_dirs+=("-S" "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$target/aars/main" -name '*.aar' | sort)

while IFS= read -r aar; do
  unpack_jars "$aar" "$target/test-classes"
done < <(find "$target/aars/test" -name '*.aar' 2>/dev/null | sort)

apklib=$(find "$target/aars/main" -name '*.apklib' | head -1)
rm -rf "$target/apklib"; mkdir -p "$target/apklib"
unzip -q -o "$apklib" -d "$target/apklib"
res_dirs+=("-S" "$target/apklib/res")
packages+=("com.handmark.pulltorefresh.library")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/android/resources.ap_"
