#!/bin/sh
# Starts the stand-in servers on 127.0.0.1 and waits: the portal site and release files page on
# port 80 (www/), the realm (3724) and game (8085) servers as plain TCP listeners, and ngircd on
# 6667. Binding port 80 needs root. Stop them all with Ctrl-C.
cd "$(dirname "$0")" || exit 1
mkdir -p /tmp/owlauncher-empty
python3 -m http.server --bind 127.0.0.1 --directory www 80 &
python3 -m http.server --bind 127.0.0.1 --directory /tmp/owlauncher-empty 3724 &
python3 -m http.server --bind 127.0.0.1 --directory /tmp/owlauncher-empty 8085 &
ngircd -n -f "$PWD/ngircd.conf" &
trap 'kill $(jobs -p) 2>/dev/null' INT TERM EXIT
wait
