#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into <target>/aars:
#  - classes.jar and libs/*.jar go into <target>/classes (the libs module's output, so the app finds them);
#  - res/, R.txt and AndroidManifest.xml stay in <target>/unpacked/<aar>/ for scripts/aapt.sh.
# The AARs' res were compiled with aapt2; the copies are rewritten to the forms Debian's aapt 1 accepts.
set -euo pipefail
target=$1
out=$target/unpacked
stamp=$target/unpacked.stamp
[ -f "$stamp" ] && [ -d "$target/classes/androidx" ] && [ "$stamp" -nt "$target/aars" ] && exit 0
rm -rf "$out"; mkdir -p "$out" "$target/classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
    find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  fi
done
touch "$stamp"
