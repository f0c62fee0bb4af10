#!/usr/bin/env bash
# Links the app's resources with those of the AAR dependencies (unpacked by libs/) using aapt2: the R classes of every
# package the code imports R from, and the resource table Robolectric loads.
set -euo pipefail
t=target; u=../libs/target/unpacked; gen=$t/generated-sources/r; res=../src/main/res; manifest=../src/main/AndroidManifest.xml
own=com.dalrotor.core:com.dalrotor.fmagazine:com.dalrotor.ui.calendar:com.dalrotor.detail:com.dalrotor.map:com.dalrotor.ipma:com.dalrotor.notifications:com.alrador.imageloadingsdk:com.alrador.armodule:com.alrador.authentication:com.alrador.pdf
rm -rf $gen $t/flat; mkdir -p $gen $t/flat
libs=(); pkgs=()
for d in $u/*/; do
  n=$(basename "$d")
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then aapt2 compile --dir $d/res -o $t/flat/$n.zip; libs+=(-R $t/flat/$n.zip); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pkgs+=("$p")
done
aapt2 compile --dir $res -o $t/flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}"):$own
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk --manifest $manifest \
  "${libs[@]}" $t/flat/app.zip --java $gen --extra-packages "$extra" -A ../src/main/assets -o $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(realpath $manifest)
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$(realpath ../src/main/assets)
android_custom_package=com.dalrotor
P
