package com.home.smart.cn.utils;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for the https requests that carry appId/appKey headers: the platform's own, so
 * those requests check certificates as every other https request does.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        // Returns the platform default on every call; nothing is cached or customised here.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
