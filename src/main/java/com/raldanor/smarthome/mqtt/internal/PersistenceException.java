package com.raldanor.smarthome.mqtt.internal;

/**
 * A subscription could not be stored.
 */
public class PersistenceException extends Exception {
    /**
     * Checked, so callers of persistSubscription have to handle a failed write.
     */
    public PersistenceException(String message) {
        super(message);
    }
}
