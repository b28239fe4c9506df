#!/usr/bin/env bash
# Starts the stand-in chat server (Debian prosody, see prosody.cfg.lua) daemonized on 127.0.0.1:5222,
# with its pid, log and accounts under $BEEM_XMPP_DIR (default /tmp/beem-xmpp). Does nothing if it runs.
set -e
export BEEM_XMPP_DIR="${BEEM_XMPP_DIR:-/tmp/beem-xmpp}"
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
up && exit 0
mkdir -p "$BEEM_XMPP_DIR/data"
prosody -D --config "$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
for i in $(seq 50); do
	up && exit 0
	sleep 0.2
done
echo "prosody did not open 127.0.0.1:5222, see $BEEM_XMPP_DIR/prosody.log" >&2
exit 1
