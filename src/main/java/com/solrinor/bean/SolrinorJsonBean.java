package com.solrinor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One server reply. The outer reply carries status, sk and the encrypted biz; g.a(biz, sk) decodes
 * biz into a bean of the same kind whose payload fields (result, terminal, uid, umac, adminUid) are
 * filled as the call returns them.
 */
public class SolrinorJsonBean {

    private String status;
    private String sk;
    private String biz;

    private List<DeviceInfoBean> result;
    private List<TerminalInfoBean> terminal;
    private String uid;
    private String umac;
    private String adminUid;

    // "" when the reply had no status, which callers then treat as an error.
    public String getStatus() {
        // ITHKDeviceManager trims and compares it without a null check.
        return status == null ? "" : status;
    }

    public String getSk() {
        return sk;
    }

    public String getBiz() {
        return biz;
    }

    public List<DeviceInfoBean> getResult() {
        // Lazily created and stored like terminal, so neither list getter returns null.
        if (result == null)
            result = new ArrayList<DeviceInfoBean>();
        return result;
    }

    public List<TerminalInfoBean> getTerminal() {
        if (terminal == null)
            terminal = new ArrayList<TerminalInfoBean>();
        return terminal;
    }

    public String getUid() {
        // uid, umac and adminUid have no default and are null when absent.
        return uid;
    }

    public String getUmac() {
        return umac;
    }

    public String getAdminUid() {
        return adminUid;
    }
}
