#!/usr/bin/env bash
# Starts the app under Robolectric (README "Start"): builds it, starts the stand-in servers of stubs/,
# then runs the launcher, which prints the first screen, saves target/screen.png and reads driver
# commands from standard input. One loopback address (standin.address, default 127.0.0.1; e.g.
# STANDIN_ADDRESS=127.0.1.1) is given to every setting, as pom.xml does, so runs on other addresses stay apart.
set -euo pipefail
cd "$(dirname "$0")/.."
a=${STANDIN_ADDRESS:-127.0.0.1}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dstandin.address=$a
cp="target/test-classes:target/classes:target/monitor-classes:$(cat target/cp.txt)"
run=(-Dstandin.address=$a -Dsmarthome.tcp.host=$a -Dsmarthome.mqtt.host=$a -Dxpower.udp.host=$a -Dxpower.udp.port=18266
  -Dtuya.ez.host=$a -Dtuya.ez.port=16669 -Dsmartconf.broadcast=$a -Dsmartconf.device=$a)
java "${run[@]}" -cp "$cp" cloud.CloudServer > target/cloud.log 2>&1 &
java "${run[@]}" -cp "$cp" camera.CameraServer > target/camera.log 2>&1 &
java "${run[@]}" -cp "$cp" gateway.GatewayServer GW000001 > target/gateway.log 2>&1 &
java "${run[@]}" -cp "$cp" tcp.TcpServer > target/tcp.log 2>&1 &
java "${run[@]}" -cp "$cp" xdevice.XDevice > target/xdevice.log 2>&1 &
java "${run[@]}" -cp "$cp" tuyadevice.TuyaDevice > target/tuyadevice.log 2>&1 &
java "${run[@]}" -cp "$cp" kdevice.KDevice > target/kdevice.log 2>&1 &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=target/test-classes/hosts "${run[@]}" -cp "$cp" com.home.smart.cn.AppStart
