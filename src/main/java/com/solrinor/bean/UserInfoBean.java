/*
 * Keeps the account fields in memory and mirrors every setter to SpUtil under a fixed key. Because
 * of that, the first getInstance after a restart reloads the values. Getters only read the
 * in-memory fields and never query SpUtil.
 */
package com.solrinor.bean;

import com.solrinor.util.SpUtil;

/**
 * The signed-in camera account. Written by a successful login and kept in SpUtil, so the managers
 * can send it after a restart too.
 */
public class UserInfoBean {

    private static UserInfoBean instance;

    private String uid;
    private String pcode;
    private String macAddress;
    private String uMac;

    private UserInfoBean() {
        // These keys must match the ones the setters write; note that uMac is stored under "umac".
        uid = SpUtil.getString("uid", "");
        pcode = SpUtil.getString("pcode", "");
        macAddress = SpUtil.getString("macAddress", "");
        uMac = SpUtil.getString("umac", "");
    }

    public static synchronized UserInfoBean getInstance() {
        if (instance == null)
            instance = new UserInfoBean();
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Getters return the field, so the new value is visible at once; the SpUtil write matters
        // only for the next load in a new process.
        this.uid = uid;
        SpUtil.putString("uid", uid);
    }

    // 合作厂商代码
    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
        SpUtil.putString("pcode", pcode);
    }

    // 手机标识，每个请求都带上
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        SpUtil.putString("macAddress", macAddress);
    }

    // 服务器在登录时分配的用户标识
    public String getUMac() {
        return uMac;
    }

    public void setUMac(String uMac) {
        this.uMac = uMac;
        SpUtil.putString("umac", uMac);
    }
}
