#!/usr/bin/env bash
# Runs in generate-sources (from pom.xml, in the project root): unpacks each AAR into target/aar/<name>
# (classes.jar unzipped into target/classes), then runs Debian's aapt over src/main/res and the AARs' res
# folders: the R classes of the app and of each AAR package go into target/generated-sources/r, the resource apk
# into target/resources.ap_, and Robolectric's test_config.properties names them.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target; OUT=$T/generated-sources/r
mkdir -p $T/aar $T/classes $OUT $T/test-classes/com/android/tools
res=(); pkgs=()
for f in $T/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d $T/classes
    done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 of API 29 knows no <id> tag and no android:lStar (API 31), and takes no format on a framework attr
    if [ ! -d "$d/res-aapt" ]; then
      cp -r "$d/res" "$d/res-aapt"
      find "$d/res-aapt" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/\s*<attr name="android:lStar"\s*\/>//g;
        s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g' {} +
    fi
    res+=(-S "$d/res-aapt")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):com.hihonor.adsdk.app:com.hihonor.adsdk.base
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
pack() { aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "$@" -S src/main/res \
  "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" -J "$OUT" --extra-packages "$extra" -F $T/resources.ap_; }
# a first pass names what ships; the second pins those names to plugin R.java's ids (build/public-ids.py)
pack
mkdir -p $T/res-public/values
aapt dump resources $T/resources.ap_ > $T/resources.txt
python3 build/public-ids.py $T/resources.txt $T/res-public/values/public.xml
pack -S $T/res-public
# core reads the styleable index of android:lStar: it points at core's own lStar attr
perl -pi -e 's/^(\s*)public static int ColorStateListItem_lStar = (\d+);/$&\n$1public static int ColorStateListItem_android_lStar = $2;/' $OUT/androidx/core/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.hihonor.intelligentmessage
P
