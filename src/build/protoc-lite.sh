#!/usr/bin/env bash
# protoc step for plain Maven, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied this machine's protoc (classifier from os-maven-plugin) to
# target/protoc/protoc.exe:
#  1. compiles src/main/proto/**/*.proto into javalite sources (--java_out=lite:, classes that extend
#     GeneratedMessageLite, for protobuf-javalite) in target/generated-sources/protobuf/java.
#     xolstice's protobuf-maven-plugin 0.6.1 can't ask for lite: its compile goal passes a bare
#     --java_out, and protoc 25.x writes GeneratedMessageV3 classes then, even with
#     optimize_for = LITE_RUNTIME;
#  2. drops each generated file that src/main/java already holds (the first commit's generated
#     messages and *OrBuilder interfaces): the tree's copy is the one compiled.
# Usage: protoc-lite.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
protoc=$out/protoc/protoc.exe
src=$base/src/main/proto
gen=$out/generated-sources/protobuf/java

[ -f "$protoc" ] || { echo "$protoc missing: maven-dependency-plugin (copy-protoc) puts it there" >&2; exit 1; }
chmod +x "$protoc"
rm -rf "$gen"
mkdir -p "$gen"

protos=()
while IFS= read -r f; do protos+=("$f"); done < <(cd "$src" && find . -name '*.proto' | sort)
[ ${#protos[@]} -gt 0 ] || exit 0
(cd "$src" && "$protoc" --proto_path=. --java_out=lite:"$gen" "${protos[@]}")

while IFS= read -r f; do
  if [ -e "$base/src/main/java/$f" ]; then rm "$gen/$f"; fi
done < <(cd "$gen" && find . -name '*.java' | sed 's|^\./||')
