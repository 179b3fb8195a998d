#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into its own folder, named after the file.
# Usage: unpack-aars.sh <folder of .aar files> <output folder>
set -euo pipefail
mkdir -p "$2"
for aar in "$1"/*.aar; do
  out="$2/$(basename "$aar" .aar)"
  [ -d "$out" ] || python3 -m zipfile -e "$aar" "$out"
done
