package com.raldanor.smarthome.callback;

/**
 * Failure side shared by every SDK callback; Connection reports a non-zero reply status through it.
 */
public interface Callback {
    /**
     * MQTTManager passes -1 for local failures, an MqttException reason code, or
     * ApiErrorCodes.ERROR_LOGIN_REQUIRED.
     */
    void onFailure(int errCode, String errMsg);
}
