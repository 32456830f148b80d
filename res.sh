#!/bin/bash
# Unpacks the AARs, compiles resources with aapt into R classes and a resource APK for Robolectric.
set -e
T=target; rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(-S src/main/res); P=()
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qq -o ../aar-x/$n/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && S+=(-S $d/res)
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pk" ] && P+=($pk)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $(IFS=:; echo "com.owen.player:${P[*]}") >/dev/null
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.owen.tv.movie
P
for a in $T/aar-test/*.aar; do
  [ -f $T/aar/$(basename $a) ] && continue
  d=$T/aar-x/test-$(basename $a .aar); mkdir -p $d; unzip -q -o $a classes.jar -d $d
  (cd $T/test-classes && unzip -qq -o ../aar-x/$(basename $d)/classes.jar -x 'META-INF/*' || [ $? = 11 ])
done
