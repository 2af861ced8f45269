#!/usr/bin/env bash
# Starts the app under Robolectric (README "Start"): builds it, then runs the launcher, which prints the
# first screen, saves target/screen.png and reads driver commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
exec java -Djdk.net.hosts.file=stubs/hosts -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/monitor-classes:$(cat target/cp.txt)" com.home.smart.cn.AppStart
