#!/usr/bin/env bash
# Starts the app under Robolectric (README "Start"): builds it, starts the stand-in servers of stubs/,
# then runs the launcher, which prints the first screen, saves target/screen.png and reads driver
# commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
cp="target/test-classes:target/classes:target/monitor-classes:$(cat target/cp.txt)"
java -cp "$cp" cloud.CloudServer > target/cloud.log 2>&1 &
java -cp "$cp" camera.CameraServer > target/camera.log 2>&1 &
java -Dsmartconf.gateway=127.0.0.1 -cp "$cp" gateway.GatewayServer GW000001 > target/gateway.log 2>&1 &
java -cp "$cp" tcp.TcpServer > target/tcp.log 2>&1 &
java -Dstandin.address=127.0.0.1 -Dxpower.udp.port=18266 -cp "$cp" xdevice.XDevice > target/xdevice.log 2>&1 &
java -Dstandin.address=127.0.0.1 -Dtuya.ez.port=16669 -cp "$cp" tuyadevice.TuyaDevice > target/tuyadevice.log 2>&1 &
java -Dstandin.address=127.0.0.1 -cp "$cp" kdevice.KDevice > target/kdevice.log 2>&1 &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/test-classes/hosts \
  -Dsmarthome.tcp.host=127.0.0.1 -Dsmartconf.gateway=127.0.0.1 -Dsmarthome.mqtt.host=127.0.0.1 \
  -Dxpower.udp.host=127.0.0.1 -Dxpower.udp.port=18266 -Dtuya.ez.host=127.0.0.1 -Dtuya.ez.port=16669 \
  -Dsmartconf.broadcast=127.0.0.1 -Dsmartconf.device=127.0.0.1 -cp "$cp" com.home.smart.cn.AppStart
