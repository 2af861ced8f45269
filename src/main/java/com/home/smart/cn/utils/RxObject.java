package com.home.smart.cn.utils;

/**
 * RxBus event: a type tag and a value whose class depends on the tag.
 */
public class RxObject {
    private String type;
    private Object data;

    public RxObject(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    /**
     * Check getType before casting, because a cast to the wrong class fails at run time.
     */
    public Object getData() {
        return data;
    }
}
