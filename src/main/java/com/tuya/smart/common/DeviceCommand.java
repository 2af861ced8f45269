package com.tuya.smart.common;

/**
 * One command addressed to a device, handed to GatewayManager2.sendCommand. No caller reads or
 * sets any of its content, so it carries none yet.
 */
public class DeviceCommand {
}
