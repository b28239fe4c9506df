-- Stand-in chat server for the Beem XMPP client service (stubs/com/beem): a Debian prosody on
-- 127.0.0.1:5222 serving chat.example, plain c2s without TLS, accounts made by in-band
-- registration from BeemService. start.sh passes the run folder in BEEM_XMPP_DIR.
local dir = os.getenv("BEEM_XMPP_DIR") or "/tmp/beem-xmpp"
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
log = { info = dir .. "/prosody.log" }
run_as_root = true
certificates = dir
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "posix" }
modules_disabled = { "s2s" }
authentication = "internal_hashed"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0

VirtualHost "chat.example"
