package com.raldanor.smarthome.mqtt.internal;

/**
 * Marker for SDK-internal listeners that a Connection keeps (Connection.addInternalCallback).
 */
public interface InternalCallback {
}
