/*
 * Serves scanning for and joining Wi-Fi networks over WifiManager. Scan results are read, reduced
 * to one entry per visible SSID, rated with getLevel and classified with getWifiCipher. A network
 * is then looked up among saved configurations with isExsits or built with createWifiConfig, and
 * addNetWork saves and joins it. Each method that needs WifiManager returns false, an empty list
 * or null when the service is missing.
 */
package com.home.smart.cn.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi scan and connect helpers over WifiManager.
 */
@SuppressWarnings("deprecation")
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private static WifiManager wifiManager(Context context) {
        // The application context is used because getting the Wi-Fi service from an activity
        // context can leak that activity on older Android versions.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        WifiManager manager = wifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * Last scan results; empty when Wi-Fi is unavailable.
     */
    public static List<ScanResult> getWifiScanResult(Context context) {
        WifiManager manager = wifiManager(context);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * One result per SSID (the strongest), without hidden networks.
     */
    public static List<ScanResult> noSameName(List<ScanResult> results) {
        // LinkedHashMap keeps the order in which each SSID was first seen; when a later, stronger
        // duplicate replaces an entry's value, the entry keeps its place.
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult known = bySsid.get(result.SSID);
                // level is the RSSI in dBm, so a result at -50 beats one at -70 and the -50 result
                // is kept.
                if (known == null || result.level > known.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * Signal strength from 1 (weak) to 4 (strong) for an RSSI in dBm.
     */
    public static int getLevel(int rssi) {
        // Thresholds are checked from strongest down; for example, -70 fails -55 and -67 but meets
        // -80, giving 2, and anything below -80 gives 1.
        if (rssi >= -55) {
            return 4;
        } else if (rssi >= -67) {
            return 3;
        } else if (rssi >= -80) {
            return 2;
        }
        return 1;
    }

    /**
     * Security of a network from the capabilities text of its scan result.
     */
    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * The saved configuration of the network with this SSID, or null.
     */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        WifiManager manager = wifiManager(context);
        if (manager == null) {
            return null;
        }
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        // Saved configurations hold the SSID in double quotes, so the plain name is wrapped the
        // same way before comparing.
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // Quoting marks the key as ASCII text rather than hex digits, which is the form
            // WifiConfiguration expects for a password.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Saves the configuration if it is new and connects to it.
     */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager manager = wifiManager(context);
        if (manager == null || config == null) {
            return false;
        }
        // A configuration from isExsits carries its saved id, while a new one from
        // createWifiConfig still has -1, the same value addNetwork returns on failure.
        int netId = config.networkId;
        if (netId == -1) {
            netId = manager.addNetwork(config);
        }
        if (netId == -1) {
            return false;
        }
        // Passing true disables the other saved networks so that the device joins this one; the
        // result reports whether enabling succeeded, not whether the connection was made.
        boolean enabled = manager.enableNetwork(netId, true);
        manager.reconnect();
        return enabled;
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        WifiManager manager = wifiManager(context);
        return manager == null ? null : manager.getConnectionInfo();
    }
}
