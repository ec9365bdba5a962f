#!/usr/bin/env bash
# Starts the stand-in client with the mod, after `mvn -q install`:
#   ./client.sh neoforge|fabric [--gameDir DIR]   (default game directory: run)
# It then takes one action a line from standard input; see README.md.
set -eu
mod="$(dirname "$0")/nofireoverlay/target"
exec java -cp "$mod/classes:$(cat "$mod/classpath.txt")" net.minecraft.client.main.Main --loader "${1:?neoforge or fabric}" "${@:2}"
