package com.tuya.smart.common;

/**
 * A room known to GatewayManager2 (see addRoom). No caller reads its content.
 */
public class RoomBean {
}
