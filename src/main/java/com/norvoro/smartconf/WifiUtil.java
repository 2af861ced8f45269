package com.norvoro.smartconf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Reads the current Wi-Fi connection for the pairing threads.
 */
public class WifiUtil {

    private WifiManager wifiManager;

    public WifiUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The broadcast address of the Wi-Fi subnet; 255.255.255.255 when the DHCP lease gives no
     * netmask. The system property smartconf.broadcast replaces it (runs and tests).
     */
    public InetAddress getBroadcastAddr() throws UnknownHostException {
        if (System.getProperty("smartconf.broadcast") != null) {
            return InetAddress.getByName(System.getProperty("smartconf.broadcast"));
        }
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // All ones, the limited broadcast 255.255.255.255.
        int broadcast = 0xFFFFFFFF;
        if (dhcp != null && dhcp.netmask != 0) {
            broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        }
        // DhcpInfo holds addresses with the first octet in the lowest byte.
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> (k * 8)) & 0xFF);
        }
        // Four bytes are taken as an IPv4 address with no name lookup.
        return InetAddress.getByAddress(quads);
    }

    /**
     * BSSID of the connected access point, or null when not connected to Wi-Fi.
     */
    public String getBSSID() {
        if (wifiManager == null)
            return null;
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is connected.
        if (info == null || info.getNetworkId() == -1)
            return null;
        return info.getBSSID();
    }
}
