package com.home.smart.cn.utils;

/**
 * RxBus event (code 1006): the scene id saved for the scene at a position of the scene list.
 */
public class RxsSenceUtils {
    private int postion;
    private int sence_id;

    /**
     * Position comes first, then the scene id. Both are ints, so a swap compiles unnoticed.
     */
    public RxsSenceUtils(int postion, int sence_id) {
        this.postion = postion;
        this.sence_id = sence_id;
    }

    public int getPostion() {
        return postion;
    }

    public int getSence_id() {
        return sence_id;
    }
}
