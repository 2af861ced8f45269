package com.tuya.smart.common;

/**
 * A zone known to GatewayManager2 (see addZone). No caller reads its content.
 */
public class ZoneBean {
}
