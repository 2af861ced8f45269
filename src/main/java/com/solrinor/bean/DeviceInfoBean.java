/*
 * Holds the fields of one gateway from a server reply, together with the terminals attached to it.
 * Nothing here sets the fields, so each keeps whatever the parsing left; getTerminal is the only
 * method that changes state.
 */
package com.solrinor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A gateway as the server sends it in a gateway list, with its terminals.
 */
public class DeviceInfoBean {

    private String name;
    private String sid;
    /**
     * status and init are ints, so an absent value reads as 0 rather than null, unlike the text
     * fields.
     */
    private int status;
    private int init;
    private String version;
    private String remark;
    private String innerIP;
    private String macAddress;
    private String ledStatus;
    private String soundLeadStatus;
    private String type;
    private String alarmStatus;
    private String alarmStartTime;
    private String alarmEndTime;
    /**
     * May be null after parsing; getTerminal replaces null with an empty list.
     */
    private List<TerminalInfoBean> terminal;

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public int getInit() {
        return init;
    }

    public String getVersion() {
        return version;
    }

    public String getRemark() {
        return remark;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getLedStatus() {
        return ledStatus;
    }

    public String getSoundLeadStatus() {
        return soundLeadStatus;
    }

    public String getType() {
        return type;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    // Never null: a gateway sent without terminals has an empty list.
    public List<TerminalInfoBean> getTerminal() {
        // The new list is stored in the field, so later calls return that same list and adding to
        // it changes the bean.
        if (terminal == null)
            terminal = new ArrayList<TerminalInfoBean>();
        return terminal;
    }
}
