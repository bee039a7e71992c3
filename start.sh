#!/usr/bin/env bash
# Builds the game, starts the stand-in game server (stubs/server) on the port the settings name,
# then the game in its window, from assets/. Under Xvfb: xvfb-run -a -s "-screen 0 720x1280x24" ./start.sh
set -e
cd "$(dirname "$0")"
mvn -B -ntp -q compile dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/classpath.txt
CP="$PWD/target/classes:$(cat target/classpath.txt)"
java -cp "$CP" server.GameServer 8765 "$PWD/target/server-data.json" &
SERVER=$!
trap 'kill $SERVER' EXIT
cd assets
java -cp "$CP" cn.lorrolix.frame.DesktopLauncher
