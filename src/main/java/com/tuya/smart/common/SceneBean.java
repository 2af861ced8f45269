package com.tuya.smart.common;

/**
 * A scene known to GatewayManager2 (see addScene). No caller reads its content.
 */
public class SceneBean {
}
