/* Stand-in for Baidu's BDLocation (not served here): a location result; only its type code and
 * city. */
package com.baidu.location;

public class BDLocation {
    /** Baidu's code for "no usable location basis" (no GPS, Wi-Fi or cell data to locate from). */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private String city;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** The city name, or null when the result has no address. */
    public String getCity() {
        // Always null here, unlike Baidu's.
        return city;
    }
}
