package com.home.smart.cn.bean;

/**
 * Reply of a panel during Wi-Fi pairing (UDP): code 0 is success, dec the message.
 */
public class SocketBindBean {

    /**
     * Stays 0 if the field is missing, which reads as success.
     */
    private int code;
    private String dec;

    public int getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }
}
