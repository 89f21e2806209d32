#!/usr/bin/env bash
# Unpacks each AAR in $1/aar once (resources for aapt) and puts its classes into $1/classes,
# which the jar plugin then packs: Maven itself puts no AAR on a class path.
set -euo pipefail
t=$1
mkdir -p "$t/classes"
for a in "$t"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
done
exit 0
