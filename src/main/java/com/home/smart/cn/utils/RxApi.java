package com.home.smart.cn.utils;

/**
 * RxBus event (code 1013) about the Tuya account: a source tag and an action.
 */
public class RxApi {
    private String type;
    private String data;

    /**
     * Both values are stored unchanged, nulls included.
     */
    public RxApi(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
