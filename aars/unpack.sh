#!/usr/bin/env bash
# Unpacks each copied AAR into aar/<name>/, puts its classes (classes.jar, libs/*.jar) into classes/,
# and makes its resources readable by Debian's aapt (v1). Runs in aars/target.
set -euo pipefail
mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=aar/$n
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../$f")
  case "$n" in refresh-*)
    java -cp tools/asm.jar:tools/asm-commons.jar ../Jetify.java "$d/classes.jar" "$d/classes-x.jar"
    mv "$d/classes-x.jar" "$d/classes.jar" ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  touch "$d/.done"
done
rm -rf classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
