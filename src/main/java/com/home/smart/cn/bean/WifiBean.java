package com.home.smart.cn.bean;

/**
 * A scanned Wi-Fi network in the pairing lists: name, signal level (as text), security and connect
 * state. Lists sort with the strongest signal first.
 */
public class WifiBean implements Comparable<WifiBean> {

    private String wifiName;
    /**
     * Signal level kept as text; compareTo parses it.
     */
    private String level;
    private String state;
    /**
     * Security flags of the scanned network, as text.
     */
    private String capabilities;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * level must hold an integer in both beans; null or other text makes parseInt throw, which
     * aborts the sort.
     */
    @Override
    public int compareTo(WifiBean o) {
        // Stronger signal (higher level, as from WifiSupport.getLevel) first.
        return Integer.compare(Integer.parseInt(o.level), Integer.parseInt(level));
    }
}
