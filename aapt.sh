#!/bin/sh
# Called by Maven (generate-sources) after the AARs are copied into target/aar/:
# unpacks them, puts their jars' classes in target/classes, makes R.java (app + libraries) and the
# binary resource apk, and tells Robolectric where they are.
set -e
P=$(pwd); T=$P/target; res=""; pkgs=""
mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf "$a")
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then (cd $T/classes && jar xf "$j"); fi
  done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/gen -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages "${pkgs#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<E
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.meldelia.photoq
E
