#!/bin/sh
# Unpacks the AARs; makes R and the resource APK.
set -e
cd target
mkdir -p classes r test-classes/com/android/tools
res="" pkgs=com.cherry.hnqn.video
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F r.apk --extra-packages "$pkgs"
echo "android_resource_apk=$PWD/r.apk" > test-classes/com/android/tools/test_config.properties
