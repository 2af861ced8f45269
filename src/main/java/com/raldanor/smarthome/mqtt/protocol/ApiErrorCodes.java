package com.raldanor.smarthome.mqtt.protocol;

/**
 * 接口异常状态码
 */
public class ApiErrorCodes {
    /**
     * 接口调用错误, 请在checkRegisterCode成功之后调用此接口
     */
    public static final int ERROR_REGISTER_CHECK_REQUIRED = 10001;

    /**
     * 接口调用错误, 请在checkForgetThePasswordCode成功之后调用此接口
     */
    public static final int ERROR_FORGET_PASSWORD_CHECK_REQUIRED = 10001;

    /**
     * 接口调用错误, 请在登录成功之后调用此接口
     */
    public static final int ERROR_LOGIN_REQUIRED = 10000;

    /**
     * AndroidMainfest.xml缺少AUTHORIZED_KEY
     */
    public static final int ERROR_AUTH_KEY_MISSING = 100003;
}
