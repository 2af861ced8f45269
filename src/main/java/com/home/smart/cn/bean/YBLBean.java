package com.home.smart.cn.bean;

import java.util.List;

/**
 * hiLinkPush message from the TCP push channel: the pressed key, its relay state and the key
 * action.
 */
public class YBLBean {

    /**
     * Each field is null when the push message lacks it; relayOn stays text.
     */
    private List<String> key_array;
    private String relayOn;
    private String key_action;

    public List<String> getKey_array() {
        return key_array;
    }

    public String getRelayOn() {
        return relayOn;
    }

    public String getKey_action() {
        return key_action;
    }
}
