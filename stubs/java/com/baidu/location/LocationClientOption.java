/* Stand-in for Baidu's LocationClientOption (not served here): the settings of a LocationClient.
 * The stand-in client finds no location whatever the settings, so the setters keep nothing. */
package com.baidu.location;

public class LocationClientOption {

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
