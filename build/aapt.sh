#!/usr/bin/env bash
# Packages the app's resources with the res/ of each unpacked AAR that has any, and writes R.java
# for the app and for each of those libraries' packages.
# Usage: aapt.sh <unpacked aars> <R.java output dir> <resources .ap_> <framework-res.apk>
set -euo pipefail
aars=$1 gen=$2 out=$3 framework=$4
root=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=()
for d in "$aars"/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I "$framework" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out"
