#!/bin/sh
# Starts the stand-in servers on 127.0.0.1 and waits: the portal site and release files page on
# port 80 (www/), the download host on 443 (www/ over HTTPS, with a certificate made here for
# downloads.sourceforge.net that /tmp/owlauncher-tls/trust.p12 trusts), the realm (3724) and game
# (8085) servers as plain TCP listeners, and ngircd on 6667. Binding ports 80 and 443 needs root.
# Stop them all with Ctrl-C.
cd "$(dirname "$0")" || exit 1
mkdir -p /tmp/owlauncher-empty
python3 -m http.server --bind 127.0.0.1 --directory www 80 &
tls=/tmp/owlauncher-tls
mkdir -p $tls && rm -f $tls/trust.p12
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=downloads.sourceforge.net \
  -addext subjectAltName=DNS:downloads.sourceforge.net -keyout $tls/key.pem -out $tls/cert.pem 2>/dev/null
keytool -importcert -noprompt -alias stub -file $tls/cert.pem -keystore $tls/trust.p12 -storepass changeit >/dev/null
python3 -c 'import functools, http.server, ssl
tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain("/tmp/owlauncher-tls/cert.pem", "/tmp/owlauncher-tls/key.pem")
server = http.server.ThreadingHTTPServer(("127.0.0.1", 443), functools.partial(http.server.SimpleHTTPRequestHandler, directory="www"))
server.socket = tls.wrap_socket(server.socket, server_side=True)
server.serve_forever()' &
python3 -m http.server --bind 127.0.0.1 --directory /tmp/owlauncher-empty 3724 &
python3 -m http.server --bind 127.0.0.1 --directory /tmp/owlauncher-empty 8085 &
ngircd -n -f "$PWD/ngircd.conf" &
trap 'kill $(jobs -p) 2>/dev/null' INT TERM EXIT
wait
