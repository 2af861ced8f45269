/*
 * Shared home ID and the display labels for the three Wi-Fi connection states.
 */
package com.home.smart.cn.utils;

public class AppContants {
  public static long        HOME_ID = 1099001;

  public static final String WIFI_STATE_UNCONNECT   = "未连接";
  public static final String WIFI_STATE_CONNECT        = "已连接";
  public static final String WIFI_STATE_ON_CONNECTING         = "正在连接";
}
