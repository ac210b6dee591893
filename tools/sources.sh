#!/bin/bash
# Copies src/main/java into target/src for the compilers, leaving out each file that
# excluded-sources.txt names (one path under src/main/java a line; '#' starts a comment).
set -euo pipefail; base=$1; t=$base/target; out=$t/src
rm -rf "$out"; mkdir -p "$out"
cd "$base/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort > "$t/all-sources.txt"
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' "$base/excluded-sources.txt" | LC_ALL=C sort -u > "$t/excluded.txt"
LC_ALL=C comm -23 "$t/all-sources.txt" "$t/excluded.txt" | tar -cf - -T - | tar -xf - -C "$out"
# kotlinc finds Java classes by folder, so each Java file goes to the folder of the package it declares.
cd "$out"
grep -rlZ --include='*.java' -m1 '^package ' . | while IFS= read -r -d '' f; do
  p=$(grep -m1 -oE '^package [A-Za-z0-9_.]+' "$f" | cut -d' ' -f2 | tr . /)
  if [ "$(dirname "${f#./}")" != "$p" ]; then mkdir -p "$p"; mv "$f" "$p/"; fi
done
