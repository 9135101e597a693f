#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes (and Kotlin module files) go into
# target/classes (for javac, Kotlin and the tests), their res is rewritten to the syntax Debian's aapt reads, and one aapt call
# makes R for the app and every library package, and the resource table target/resources.ap_.
set -euo pipefail
base=${1:-.}
cd "$base"
out=target/aar-x
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools "$out"
pkgs=()
res=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr )format="[^"]*" (name="android:)#\1\2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes -x 'META-INF/*' || [ $? = 11 ]; fi
    # Kotlin finds a library's top-level functions through its module file.
    if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d target/classes 2>/dev/null || [ $? = 11 ]; fi
  done
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > target/test-classes/com/android/tools/test_config.properties
