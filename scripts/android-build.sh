#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, runs aapt to make R and the resource table,
# and writes Robolectric's test config. Run by the Maven build in generate-sources.
set -euo pipefail
base=${1:-.}
cd "$base"
target=target
work=$target/aar/unpacked
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/compile/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/classes
  if [[ $aar == */test/* ]]; then
    [[ -e $target/aar/compile/$name.aar ]] && continue
    out=$target/test-classes
  fi
  dir=$work/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF
    if [[ -f $jar ]]; then unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' || [[ $? == 11 ]]; fi
  done
  if [[ $out == "$target/classes" ]]; then
    if [[ -d $dir/res ]]; then res_args+=(-S "$dir/res"); fi
    if [[ -s $dir/R.txt ]]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.Selvedex.attendance
PROPS
