package com.tuya.smart.common;

/**
 * A schedule known to GatewayManager2 (added and removed there). No caller reads its content.
 */
public class ScheduleBean {
}
