#!/usr/bin/env bash
# Runs in target/ (exec-maven-plugin, generate-sources): unpacks the aar dependencies' classes and
# runs Debian's aapt on the app's resources and appcompat's, giving R.java and resources.ap_.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
for scope in provided test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  mkdir -p "$out" "aar/$scope"
  for aar in aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res -S aar/provided/appcompat-v7/res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
