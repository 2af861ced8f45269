/*
 * Holds app-wide mutable state (a shared Netty channel context plus some flags and counters),
 * integer and string codes that tag bus and push events, device-type identifiers and media URL
 * constants. Two methods build fresh string-keyed lookup tables on each call: setKokenRule maps a
 * category number to a device-type name, and getDevUrl maps a category number to a media URL.
 * getSPURL is a single lookup in a newly built getDevUrl table. Nothing here is synchronized, so
 * the public static fields are read and written by whatever threads use them.
 */
package com.home.smart.cn.utils;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;

public class CommonUtils {
 /**
  * One static channel context for the whole app; it is null until some caller assigns it, and the
  * last assignment replaces any earlier one.
  */
 public static ChannelHandlerContext ctxs ;
 /**
  * Mutable public statics with these starting values; this class itself never reads or changes
  * them.
  */
 public static boolean IS_ALLOW_TCP_CONNECT = true;
 public static int  COUNTS       = 0;
 public static int  CenterCode   = 1;
 private static final int READ_IDEL_TIME_OUT = 4;           //读超时
 private static final int WRITE_IDEL_TIME_OUT = 5;          //写超时
 private static final int ALL_IDEL_TIME_OUT = 7;            //所有超时

 public static final String BASE_CURTAIN_FLAG= "curtain_flag";

 /**
  * Integer codes that tag bus events; a receiver matching on the int cannot tell apart two names
  * that share a value, as RXBUS_SENCE_CONDITION and RXBUS_ROUSE_CCUID both do with 1005.
  */
 public static final int    RXBUS_TYTATOKEN_SESSION          =  1013;
 public static final int    RXBUS_HOME_LOCATION              =  1000;
 public static final int    RXBUS_HOME_UPDATA_TYPE           =  1001;
 public static final int    RXBUS_SCAN_WEB                   =  1002;
 public static final int    RXBUS_DEV_STATE                  =  1003;
 public static final int    RXBUS_SENCE_AUTO_ALTER_CONDITION =  1011;
 public static final int    RXBUS_SENCE_AUTO_ALTER_ACTIVE    =  1010;
 public static final int    RXBUS_SENCE_ERRDESC              =  1009;
 public static final int    RXBUS_SENCE_CONDITION            =  1005;
 public static final int    RXBUS_SENCE_UPDATA_SENCE_ID      =  1006;
 public static final int    RXBUS_SENCE_AUTO                 =  1007;
 public static final int    RXBUS_SENCE_AUTO_ACTIVE          =  1008;
 public static final int    RXBUS_SENCE_HOME_ADDRESS         =  1014;
 public static final int    RXBUS_ROUSE_CCUID                =  1005;
 public static final int    RXBUS_SOLRINOR_CAMERA              =  1015;
 public static final int    RXBUS_ALARMNOTIFYEVENT_GLAG      =  1004;
 public static final String RXBUS_ALARMNOTIFYEVENT           =  "AlarmNotifyEvent";
 public static final String RXBUS_DEVICESDELETEPUSHEVENT          = "DevicesDeletePushEvent";
 public static final String RXBUS_DEVICESTATUSCHANGEDPUSHEVENT    = "DeviceStatusChangedPushEvent";
 public static final int    RXBUS_PUSH_TYPE                       = 1020;
 public static final String RXBUS_CCUID_NOMAL                     = "NOBIND";
 public static  final String  RXBUS_GLOBAL_CCUID                  = "CCUID";
 public static  final String  RXBUS_GLOBAL_CCUID_NAME             = "CCUIDNAME";
 public static  final String  RXBUS_XINGE_MSG                     = "PUSHMSG";

 /**
  * Media URLs that getDevUrl stores under the key equal to their numeric suffix, e.g. RXBUS_YM_25
  * under "25" and RXBUS_YM_18 under "18".
  */
 public static final String RXBUS_YM_18            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_25            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_26            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_27            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_28            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_29            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_30            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_31            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_32            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_33            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_34            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_37            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final String RXBUS_YM_38            = "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static final int    RXBUS_YM_BIND          =  1016;
 public static final int    RXBUS_YM_CONDITION     =  1018;
 public static final int    RXBUS_YM_DEVLIST       =  1019;

 /**
  * Device-type names returned by setKokenRule for keys "25" to "38"; RXBUS_YM_TOKEN is the only
  * one in this group that setKokenRule does not use.
  */
 public static final String RXBUS_YM_LOCK_FACE     = "Face Door Lock";
 public static final String RXBUS_YM_FIRESENSOR    = "FireSensor";
 public static final String RXBUS_YM_GASSENSOR     = "GasSensor";
 public static final String RXBUS_YM_WATER         = "WaterSensor";
 public static final String RXBUS_YM_KONGKAI       = "MD Air Switch";
 public static final String RXBUS_YM_MOBILEMETERSOCKET = "MobileMeterSocket";
 public static final String RXBUS_YM_PERSON        = "IRSensor";
 public static final String RXBUS_YM_SOS           = "SOS";
 public static final String RXBUS_YM_DOOR          = "DoorSensor";
 public static final String RXBUS_YM_TOKEN         = "YONGMINTOKEN";
 public static final String RXBUS_YM_HUMITURE      = "HumiturePM2.5";
 public static final String RXBUS_YM_PM            = "PM2.5";
 public static final String RXBUS_YM_CO            = "CarbonMonoxideDetector";
 public static final String RXBUS_YM_CURTAINMOTOR  = "CurtainMotor";
 public static final String RXBUS_YM_PERSON_LOCK   = "Smart Door Lock";

 /**
  * String tags and int codes for the YBL key feature; the ints 1022 to 1030 continue the bus code
  * numbering above without colliding with any of it.
  */
 public static final String RXBUS_YBL_KEYNUMBR = "YBLKEY";
 public static final String RXBUS_YBL_KEYDELET = "YBLKEYDELET";
 public static final int   RXBUS_YBL_KEY       = 1022;
 public static final int   RXBUS_YBL_CONTRATE  = 1023;
 public static final int   RXBUS_YBL_UPDATA    = 1024;
 public static final int   RXBUS_YBL_SENCE_CONFIG = 1025;
 public static final int   RXBUS_YBL_KEY_DELITE = 1030;


 /**
  * Global switches, both off by default; nothing in this class reads them.
  */
 public static boolean   IS_VERIFY       = false;
 public static boolean   IsEncrypt       = false;

 /**
  * Identifiers that setKokenRule returns for keys "10" to "21"; the scene panel, both street-lamp
  * panels and the shortcut panel share one string, so keys "18" to "21" all resolve to the same
  * name and that name alone cannot tell those panels apart.
  */
 public static final String RXBUS_KK_SCENE_PANEL                  = "KONKE_ZIGBEE_SHORTCUTPANEL";               //场景面板
 public static final String RXBUS_KK_KONKELOCK                    = "KONKE_ZIGBEE_KONKELOCK";                   //KK锁
 public static final String RXBUS_KK_SINGLE_STREET_LAMP_CONTROL_PANEL  = "KONKE_ZIGBEE_SHORTCUTPANEL";         //单键路灯控制面板
 public static final String RXBUS_KK_DUAL_STREET_LAMP_CONTROL_PANEL    = "KONKE_ZIGBEE_SHORTCUTPANEL";         //双键路灯控制面板
 public static final String RXBUS_KK_ACOUSTS_OPTIC                     = "KONKE_ZIGBEE_ALERTOR";               //声光报警器
 public static final String RXBUS_DOOR_SENSOR     = "KONKE_ZIGBEE_DOORCONTACT";    //门磁传感器
 public static final String RXBUS_WATER           = "KONKE_ZIGBEE_WATERSENSOR";    //水浸传感器
 public static final String RXBUS_SMOKE           = "KONKE_ZIGBEE_SMOKESENSOR";    //烟雾传感器
 public static final String RXBUS_PEOPLE_SENSOR   = "KONKE_ZIGBEE_HUMANBODYINFRAREDSENSOR";//人体红外传感器
 public static final String RXBUS_CURTAIN         = "KONKE_ZIGBEE_DooYa";          //窗帘电机
 public static final String RXBUS_FUEL_GAS        = "KONKE_ZIGBEE_GASSENSOR";      //天然气传感器
 public static final String RXBUS_KK_SHORTCUTPANEL                   = "KONKE_ZIGBEE_SHORTCUTPANEL";       //单键/双键/场景面板


 /**
  * More media URLs, each stored by getDevUrl under its numeric suffix: RXBUS_I_0 under "0",
  * RXBUS_X_39 under "39", RXBUS_KK_9 under "9", RXBUS_K_3 under "3".
  */
 public static  final String  RXBUS_I_0=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_I_1=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";

 public static  final String  RXBUS_X_39=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_X_40=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_X_41=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_X_42=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_X_43=  "https://media-host.example/Upload/DownPic/20170524075203.mp4";


 public static  final String  RXBUS_X_7=   "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_X_8=   "https://media-host.example/Upload/DownPic/20170524075203.mp4";

 public static  final String  RXBUS_KK_9=   "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_10= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_11= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_12= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_13= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_14= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_15= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_16= "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_KK_17= "https://media-host.example/Upload/DownPic/20170524075203.mp4";

 public static  final String  RXBUS_K_3 =   "https://media-host.example/Upload/DownPic/20170524075203.mp4";
 public static  final String  RXBUS_K_4 =   "https://media-host.example/Upload/DownPic/20170524075203.mp4";

    /**
     * Builds a new HashMap on every call, so callers may change their copy without affecting
     * anyone else. Keys are decimal strings covering "10" to "21" and "25" to "38"; any other key,
     * including "22" to "24" or a padded form like "010", gets null from get. Example: get("27")
     * returns "DoorSensor" and get("15") returns "KONKE_ZIGBEE_DooYa".
     */
    public static Map<String,String> setKokenRule(){
        Map<String,String> rule = new HashMap();
        rule.put("10",RXBUS_DOOR_SENSOR);
        rule.put("11",RXBUS_WATER);
        rule.put("12",RXBUS_SMOKE);
        rule.put("13",RXBUS_FUEL_GAS);
        rule.put("14",RXBUS_PEOPLE_SENSOR);
        rule.put("15",RXBUS_CURTAIN);
        rule.put("16",RXBUS_KK_KONKELOCK);
        rule.put("17",RXBUS_KK_ACOUSTS_OPTIC);
        rule.put("18",RXBUS_KK_SINGLE_STREET_LAMP_CONTROL_PANEL);
        rule.put("19",RXBUS_KK_DUAL_STREET_LAMP_CONTROL_PANEL);
        rule.put("20",RXBUS_KK_SHORTCUTPANEL);
        rule.put("21",RXBUS_KK_SCENE_PANEL);

        // From here the keys map to the RXBUS_YM device names, while keys "10" to "21" above map
        // to the KONKE_ZIGBEE identifiers.
        rule.put("25",RXBUS_YM_HUMITURE);
        rule.put("26",RXBUS_YM_PERSON);
        rule.put("27",RXBUS_YM_DOOR);
        rule.put("28",RXBUS_YM_PM);
        rule.put("29",RXBUS_YM_FIRESENSOR);
        rule.put("30",RXBUS_YM_GASSENSOR);
        rule.put("31",RXBUS_YM_WATER);
        rule.put("32",RXBUS_YM_CURTAINMOTOR);
        rule.put("33",RXBUS_YM_PERSON_LOCK);
        rule.put("34",RXBUS_YM_SOS);
        rule.put("35",RXBUS_YM_MOBILEMETERSOCKET);
        rule.put("36",RXBUS_YM_CO);
        rule.put("37",RXBUS_YM_KONGKAI);
        rule.put("38",RXBUS_YM_LOCK_FACE);
        return rule;
    }

    /**
     * Builds a new map from category number to media URL on each call. The keys present are "0",
     * "1", "3", "4", "7" to "18", "25" to "34", "37", "38" and "39" to "43"; absent ones such as
     * "2", "19" or "35" make get return null. Because every key is distinct, the order of the puts
     * does not affect the result.
     */
    public static  Map<String,String> getDevUrl(){
        Map<String,String> properties=new HashMap();
        properties.put("0",RXBUS_I_0);
        properties.put("1",RXBUS_I_1);

        properties.put("3",    RXBUS_K_3   );
        properties.put("4",    RXBUS_K_4   );

        properties.put("7",    RXBUS_X_7   );
        properties.put("8",    RXBUS_X_8   );

        properties.put("39",       RXBUS_X_39);
        properties.put("40",       RXBUS_X_40);
        properties.put("41",       RXBUS_X_41);
        properties.put("42",       RXBUS_X_42);
        properties.put("43",       RXBUS_X_43);



        // Keys "10" to "18" here reuse numbers that setKokenRule also uses, but the two maps are
        // independent, so the same key can mean a device type in one and a media URL in the other.
        properties.put("9",    RXBUS_KK_9   );
        properties.put("10",   RXBUS_KK_10  );
        properties.put("11",   RXBUS_KK_11  );
        properties.put("12",   RXBUS_KK_12  );
        properties.put("13",   RXBUS_KK_13  );
        properties.put("14",   RXBUS_KK_14  );
        properties.put("15",   RXBUS_KK_15  );
        properties.put("16",   RXBUS_KK_16  );
        properties.put("17",   RXBUS_KK_17  );
        properties.put("18",   RXBUS_YM_18  );

        properties.put("25",        RXBUS_YM_25);
        properties.put("26",        RXBUS_YM_26);
        properties.put("27",        RXBUS_YM_27);
        properties.put("28",        RXBUS_YM_28);
        properties.put("29",        RXBUS_YM_29);
        properties.put("30",        RXBUS_YM_30);
        properties.put("31",        RXBUS_YM_31);
        properties.put("32",        RXBUS_YM_32);
        properties.put("33",        RXBUS_YM_33);
        properties.put("34",        RXBUS_YM_34);
        properties.put("37",        RXBUS_YM_37);
        properties.put("38",        RXBUS_YM_38);
        return properties;
    }

    /**
     * Builds the whole getDevUrl table and then does a single get, so each call allocates a fresh
     * map. A null or unlisted ID returns null rather than throwing, because HashMap accepts a null
     * key. For example, getSPURL("26") returns RXBUS_YM_26 and getSPURL("35") returns null.
     */
    public static String getSPURL(String categoryID) {
        return getDevUrl().get(categoryID);
    }
}
