#!/usr/bin/env bash
# Makes R and the resource package (for Robolectric) with Debian's aapt, from the app's res/ over
# the res/ of every unpacked AAR, each library getting its own R. Called by pom.xml.
# Usage: aapt.sh AAR_DIR GEN_DIR RES_APK
set -e
aar=$1 gen=$2 apk=$3
libs="" pkgs=""
for d in "$aar"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
  # this aapt predates <id> tags and android:lStar, which only core's ColorStateListItem names
  sed -i -e 's|<id name=|<item type="id" name=|' -e '/<attr name="android:lStar"\/>/d' "$d"/res/values/values.xml 2>/dev/null || true
  libs="$libs -S $d/res"
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
# the app's own packages whose code reads an R of its own name (resources in the app's res/)
pkgs="$pkgs:com.liquid.union.sdk:com.bytedance.sdk.dp:io.legado.app"
mkdir -p "$gen"
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J "$gen" -F "$apk" -M src/main/AndroidManifest.xml $assets \
  -S src/main/res $libs --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk
# R.dimen is the committed com/dt/djmfxs/R$dimen.java
perl -0pi -e 's/    public static final class dimen \{.*?\n    \}\n//s' "$gen/com/dt/djmfxs/R.java"
