package com.raldanor.smarthome.callback;

/**
 * Answer of a request whose reply body is handed over as JSON text.
 */
public interface UCallback extends Callback {
    /**
     * For MQTTManager.connect, errCode is 0 and data is the client id.
     */
    void onSuccess(int errCode, String data);
}
