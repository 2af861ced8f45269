package com.norvoro.smartconf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Addresses of the Wi-Fi network the pairing packets go to.
 */
public class DataUtil {

    /**
     * The Wi-Fi gateway from the DHCP lease, as dotted text.
     */
    public static String getGateWay(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        // DhcpInfo holds addresses with the first octet in the lowest byte.
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "." + ((gateway >> 16) & 0xFF)
                + "." + ((gateway >> 24) & 0xFF);
    }

    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        // A new WifiUtil on each call, so the current lease is read.
        return new WifiUtil(context).getBroadcastAddr();
    }
}
