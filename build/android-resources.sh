#!/usr/bin/env bash
# Run by Maven in generate-sources: Maven puts no .aar on a classpath, so this unpacks the AARs that
# target/aars and target/test-aars hold into target/classes and target/test-classes, then makes R and
# the resource apk (target/app.ap_) with Debian's aapt, from src/main/res and each AAR's res/.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() packages=()
unpack() { # unpack AAR-folder classes-folder
  for aar in target/$1/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" target/$2
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/$2; fi
    if [ "$1" = aars ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ "$1" = aars ] && [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack aars classes
unpack test-aars test-classes
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} \
  -J target/generated-sources/r -F target/app.ap_
