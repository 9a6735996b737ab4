#!/usr/bin/env bash
# Does for the AARs that Maven copied into <aar dir>/files what Maven can't:
# - unpacks each one's classes.jar and libs/*.jar into <classes dir>, the class path;
# - links the app's resources and assets with theirs through Debian's aapt into
#   <aar dir>/resources.ap_ (which Robolectric loads) and each library's R class in <aar dir>/gen.
# The app's own R and Manifest are checked in, so aapt's copy of them is not kept.
# Usage: link-aars.sh <aar dir> <classes dir>
set -euo pipefail
aars=$1; classes=$2
main="$(cd "$(dirname "$0")/.." && pwd)/src/main"
rm -rf "$aars/x" "$aars/gen"; mkdir -p "$aars/x" "$aars/gen" "$classes"
res=(-S "$main/res"); packages=()
for aar in "$aars"/files/*.aar; do
  x="$aars/x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$x/res" ]; then res+=(-S "$x/res"); fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$classes/META-INF"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$aars/resources.ap_" -J "$aars/gen" \
  "${res[@]}" -A "$main/assets" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -rf "$aars/gen/com/valdenia/mypalus"
