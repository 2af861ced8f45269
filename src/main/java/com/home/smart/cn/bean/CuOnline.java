/*
 * Holds a device record: the numeric ccu_id, the kzn_ccu_id, kzn_device_id, kzn_product_id and
 * dev_qrcode strings, plus an online flag. The constructor takes these six values in that order.
 * The five non-flag fields match GetCCuID.RspBean in name and type, so a RspBean's getters can
 * feed this constructor directly, with the online flag passed in separately.
 */
package com.home.smart.cn.bean;

public class CuOnline {

    /**
     * The flag's getter and setter are named isOnline and setOnline, while the field itself is
     * also named isOnline.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    private int ccu_id;
    private String kzn_ccu_id;
    private String kzn_device_id;
    private String kzn_product_id;
    private String dev_qrcode;
    private boolean isOnline;

    public int getCcu_id() {
        return ccu_id;
    }

    public void setCcu_id(int ccu_id) {
        this.ccu_id = ccu_id;
    }

    public String getKzn_ccu_id() {
        return kzn_ccu_id;
    }

    public void setKzn_ccu_id(String kzn_ccu_id) {
        this.kzn_ccu_id = kzn_ccu_id;
    }

    public String getKzn_device_id() {
        return kzn_device_id;
    }

    public void setKzn_device_id(String kzn_device_id) {
        this.kzn_device_id = kzn_device_id;
    }

    public String getKzn_product_id() {
        return kzn_product_id;
    }

    public void setKzn_product_id(String kzn_product_id) {
        this.kzn_product_id = kzn_product_id;
    }

    public String getDev_qrcode() {
        return dev_qrcode;
    }

    public void setDev_qrcode(String dev_qrcode) {
        this.dev_qrcode = dev_qrcode;
    }

    /**
     * The last parameter, online, is stored into the isOnline field. The other five map one-to-one
     * onto their same-named fields.
     */
    public CuOnline(int ccu_id, String kzn_ccu_id, String kzn_device_id, String kzn_product_id, String dev_qrcode, boolean online) {
        this.ccu_id = ccu_id;
        this.kzn_ccu_id = kzn_ccu_id;
        this.kzn_device_id = kzn_device_id;
        this.kzn_product_id = kzn_product_id;
        this.dev_qrcode = dev_qrcode;
        isOnline = online;
    }
}
