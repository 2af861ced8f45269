/*
 * Maps the integer API error codes from ApiErrorCodes to fixed messages, held in one lazily
 * created instance built with double-checked locking on a volatile field.
 */
package com.raldanor.smarthome.mqtt.protocol;

import android.util.SparseArray;

/**
 * 接口异常状态信息
 */
public class ApiErrorMessages {
    private static volatile ApiErrorMessages instance;
    private ApiErrorMessages() {
        messages.put(ApiErrorCodes.ERROR_REGISTER_CHECK_REQUIRED,
                "接口调用错误, 请在checkRegisterCode成功之后调用此接口");
        messages.put(ApiErrorCodes.ERROR_FORGET_PASSWORD_CHECK_REQUIRED,
                "接口调用错误, 请在checkForgetThePasswordCode成功之后调用此接口");
        messages.put(ApiErrorCodes.ERROR_LOGIN_REQUIRED,
                "接口调用错误, 请在登录成功之后调用此接口");
        messages.put(ApiErrorCodes.ERROR_AUTH_KEY_MISSING,
                "AndroidMainfest.xml缺少AUTHORIZED_KEY");
    }
    public static ApiErrorMessages getInstance() {
        if (instance == null) {
            synchronized (ApiErrorMessages.class) {
                if (instance == null) {
                    instance = new ApiErrorMessages();
                }
            }
        }
        return instance;
    }
    /**
     * Field initializers run before the constructor body, so this array exists before the puts
     * even though it is declared below them.
     */
    private final SparseArray<String> messages = new SparseArray<>(80);

    /**
     * A code with no entry returns the fixed fallback text instead of null.
     */
    public String getMessage(int code) {
        return messages.get(code) == null ? "ErrorCode未定义" : messages.get(code);
    }
}
