package com.raldanor.smarthome.manager;

import android.text.TextUtils;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.model.User;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorCodes;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorMessages;
import com.raldanor.smarthome.mqtt.protocol.MessageCodes;

/**
 * Account calls.
 */
public class UserManager {

    /**
     * Logs the app's account in with the SDK licence (method 100A). The reply body, e.g.
     * {"session":"..","gateways":[{"gateway":"..","name":"..","status":0}]}, is passed on as is;
     * Connection keeps its session for the later calls.
     */
    public static void loginSDK(String license, String account, UCallback callback) {
        // A null or empty licence fails at once: nothing is sent and the stored account is left
        // unchanged.
        if (TextUtils.isEmpty(license)) {
            callback.onFailure(ApiErrorCodes.ERROR_AUTH_KEY_MISSING,
                    ApiErrorMessages.getInstance().getMessage(ApiErrorCodes.ERROR_AUTH_KEY_MISSING));
            return;
        }
        // The account is set before the 100A request goes out, even if the reply later fails.
        MQTTManager.getInstance().setAccount(account);
        MQTTManager.getInstance().send(MessageCodes.CODE_100A, false,
                new User().setLicense(license).setUsername(account), callback);
    }
}
