/*
 * Holds an index, a devid and a dev_opt string, with getters, setters and a readable toString.
 */
package com.home.smart.cn.bean;

public class SenceUpdataBean {

    private int index;
    private int devid;
    private String dev_opt;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public String getDev_opt() {
        return dev_opt;
    }

    public void setDev_opt(String dev_opt) {
        this.dev_opt = dev_opt;
    }

    /**
     * For example, index 1, devid 5 and dev_opt "x" give SenceUpdataBean{index=1, devid=5,
     * dev_opt='x'}. A null dev_opt prints as 'null' between the quotes.
     */
    @Override
    public String toString() {
        return "SenceUpdataBean{" +
                "index=" + index +
                ", devid=" + devid +
                ", dev_opt='" + dev_opt + '\'' +
                '}';
    }
}
