package com.home.smart.cn.utils;

/**
 * RxBus event (code 1003) for pushed device state: the push kind and its raw JSON text.
 */
public class RxStateUtils {
    private String type;
    private String data;

    public RxStateUtils(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        // Returned exactly as passed in, still unparsed.
        return data;
    }
}
