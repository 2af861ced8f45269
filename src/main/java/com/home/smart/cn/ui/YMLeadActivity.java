package com.home.smart.cn.ui;

/**
 * Tells how to reset a gateway (zigbee) device so the gateway can find it, with its help video;
 * next goes on to the gateway's device search (YMScanDevActivity) with the same extras. The X
 * series lead screen with another next screen and series extra.
 */
public class YMLeadActivity extends XLeadActivity {

    /**
     * Set in the constructor, so both fields are in place before the inherited click handler reads
     * them.
     */
    public YMLeadActivity() {
        next = YMScanDevActivity.class;
        sericeExtra = "mDevSerice";
    }
}
