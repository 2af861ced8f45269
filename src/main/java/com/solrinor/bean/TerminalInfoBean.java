package com.solrinor.bean;

/**
 * A terminal (sensor or actuator) attached to a gateway, as the server sends it.
 */
public class TerminalInfoBean {

    private String code;
    private String name;
    private String sn;
    private String isaomrel;
    /**
     * 0 when never set; the text fields may be null.
     */
    private int alarmCount;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getIsaomrel() {
        return isaomrel;
    }

    public int getAlarmCount() {
        return alarmCount;
    }
}
