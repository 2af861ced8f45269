#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go on the class paths
# (androidx.test's monitor on the test one, in a folder of its own that surefire's test scan passes
# by), their res/ to Debian's aapt, which makes R.java for the app, the gateway SDK and each library
# package with resources, and packs the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/monitor-classes $T/generated-sources/r $T/android
res=() pkgs=(com.raldanor.smarthome)
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar) d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  out=$T/classes; [ "$n" = monitor ] && out=$T/monitor-classes
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" '*.class' -d "$out" || [ $? -eq 11 ]
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/android/resources.ap_
