package com.home.smart.cn.utils;

/**
 * RxBus event (code 1022) for a wall panel key push: the key number, relay state and key action.
 */
public class RxYBLKeyUtils {
    private String type;
    private String keyNumber;
    private String state;
    private String keyAction;

    /**
     * All four arguments are Strings in a fixed order (type, key, state, action), so swapped
     * arguments still compile.
     */
    public RxYBLKeyUtils(String type, String keyNumber, String state, String keyAction) {
        this.type = type;
        this.keyNumber = keyNumber;
        this.state = state;
        this.keyAction = keyAction;
    }

    public String getType() {
        return type;
    }

    public String getKeyNumber() {
        return keyNumber;
    }
}
