#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into <aar dir>/files onto the class path
# (Maven puts no AAR there): each one's classes.jar and libs/*.jar are unpacked into <classes dir>.
# Usage: link-aars.sh <aar dir> <classes dir>
set -euo pipefail
aars=$1; classes=$2
rm -rf "$aars/x"; mkdir -p "$aars/x" "$classes"
for aar in "$aars"/files/*.aar; do
  x="$aars/x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
done
rm -rf "$classes/META-INF"
