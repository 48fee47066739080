#!/usr/bin/env bash
# Makes R.java for the app, its library packages and every AAR, and target/resources.ap_ for Robolectric.
set -euo pipefail
aar=../aars/target/aar
args=() pkgs=com.fenmevex.base:com.fenmevex.kefu
[ -d ../src/main/assets ] && args+=(-A ../src/main/assets)
for d in "$aar"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J target/generated-sources/r -F target/resources.ap_
