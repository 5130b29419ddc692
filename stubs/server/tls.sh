#!/bin/bash
# Makes the stand-in server's TLS key for log.example and a trust store holding only its
# certificate (the tests' javax.net.ssl.trustStore), once per build folder.
set -e
dir=${1:-target}/stub-tls
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=log.example \
    -ext SAN=dns:log.example -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$dir/server.p12" -storepass changeit -file "$dir/stub.cer"
keytool -importcert -noprompt -alias stub -file "$dir/stub.cer" -keystore "$dir/trust.p12" \
    -storetype PKCS12 -storepass changeit
