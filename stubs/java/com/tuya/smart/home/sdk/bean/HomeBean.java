/* Stand-in for Tuya's cloud SDK HomeBean (not served here): one home of the account. */
package com.tuya.smart.home.sdk.bean;

public class HomeBean {
    private long homeId;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
