#!/usr/bin/env bash
# Starts and stops the stand-in for the app's update server (stubs/UpdateServer.java).
#   bash stubs/update-server.sh keystore               makes target/updates.p12 (self-signed, updates.example)
#   bash stubs/update-server.sh start VERSION NOTES    serves VERSION and the text of file NOTES in the background
#   bash stubs/update-server.sh stop                   stops it by its PID
# The app finds it through the hosts file and trust store that pom.xml's surefire argLine names.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
store=$root/target/updates.p12
pidfile=$root/target/update-server.pid
case "$1" in
keystore)
	mkdir -p "$root/target"
	[ -f "$store" ] || keytool -genkeypair -alias updates -keyalg RSA -dname CN=updates.example \
		-ext SAN=dns:updates.example -validity 3650 -storetype PKCS12 -keystore "$store" \
		-storepass changeit -keypass changeit
	;;
start)
	bash "$0" keystore
	java "$root/stubs/UpdateServer.java" "$store" changeit "$2" "$(realpath "$3")" > "$root/target/update-server.log" 2>&1 &
	echo $! > "$pidfile"
	for i in $(seq 150); do
		(exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && exit 0
		kill -0 "$(cat "$pidfile")" 2>/dev/null || break
		sleep 0.2
	done
	cat "$root/target/update-server.log" >&2
	exit 1
	;;
stop)
	pid=$(cat "$pidfile")
	kill "$pid"
	while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
	rm -f "$pidfile"
	;;
*)
	echo "usage: $0 keystore | start VERSION NOTES_FILE | stop" >&2
	exit 2
	;;
esac
