#!/usr/bin/env bash
# Stand-in for Amazon S3: starts S3Proxy (org.gaul:s3proxy, in-memory storage) in the background on
# https://127.0.0.1:443, where the JVMs that run with -Djdk.net.hosts.file=stubs/hosts find
# s3.amazonaws.com. Does nothing when it already runs. Stop it with: kill $(cat target/stubs/s3proxy.pid)
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/stubs
jar=$dir/s3proxy-2.6.0-jar-with-dependencies.jar
answers() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if answers; then exit 0; fi
mkdir -p $dir
[ -f $jar ] || mvn -q -B dependency:copy -Dartifact=org.gaul:s3proxy:2.6.0:jar:jar-with-dependencies -DoutputDirectory=$dir
[ -f $dir/keystore.p12 ] || keytool -genkeypair -keyalg RSA -alias s3proxy -validity 3650 -storetype PKCS12 \
    -keystore $dir/keystore.p12 -storepass s3proxy-local -dname CN=s3.amazonaws.com \
    -ext SAN=dns:s3.amazonaws.com,dns:*.s3.amazonaws.com
nohup java -jar $jar --properties stubs/s3proxy.properties > $dir/s3proxy.log 2>&1 &
echo $! > $dir/s3proxy.pid
for i in $(seq 60); do
    if answers; then exit 0; fi
    sleep 1
done
echo "S3Proxy did not start, see $dir/s3proxy.log" >&2
exit 1
