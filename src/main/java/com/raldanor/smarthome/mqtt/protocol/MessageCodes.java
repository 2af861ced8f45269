/*
 * Holds string constants for protocol message codes and three lowercase command words such as
 * scan_wifi, with no logic of its own; scanGateways places its command argument into the request
 * head. The codes are kept as strings because several contain the letters A to F, so they are
 * compared as text and cannot be parsed as decimal integers.
 */
package com.raldanor.smarthome.mqtt.protocol;

/**
 * 所有的消息码
 */
public class MessageCodes {
    /**
     * Most constant names repeat their value, and the groups are not in numeric order, so code
     * that uses them must compare values rather than rely on position.
     */
    public static final String CODE_3004 = "3004";
    public static final String CODE_3005 = "3005";
    public static final String CODE_3006 = "3006";
    public static final String CODE_3007 = "3007";
    public static final String CODE_3008 = "3008";
    public static final String CODE_3009 = "3009";
    public static final String CODE_3013 = "3013";
    public static final String CODE_3014 = "3014";
    public static final String CODE_3015 = "3015";
    public static final String CODE_3030 = "3030";
    public static final String CODE_3031 = "3031";
    public static final String CODE_3032 = "3032";
    public static final String CODE_3033 = "3033";
    public static final String CODE_3034 = "3034";
    public static final String CODE_3040 = "3040";
    public static final String CODE_3041 = "3041";
    public static final String CODE_3042 = "3042";
    public static final String CODE_3050 = "3050";
    public static final String CODE_3051 = "3051";
    public static final String CODE_3052 = "3052";
    public static final String CODE_3060 = "3060";
    public static final String CODE_3061 = "3061";
    public static final String CODE_3062 = "3062";
    public static final String CODE_3063 = "3063";
    public static final String CODE_3064 = "3064";
    public static final String CODE_3065 = "3065";
    public static final String CODE_1000 = "1000";

    /**
     * From here, codes mix digits and letters, such as 900A and 900B, so string equality rather
     * than numeric comparison tells them apart.
     */
    public static final String CODE_9008 = "9008";
    public static final String CODE_9009 = "9009";
    public static final String CODE_900A = "900A";
    public static final String CODE_900B = "900B";
    public static final String CODE_3073 = "3073";
    public static final String CODE_3071 = "3071";
    public static final String CODE_3075_2 = "3075";
    public static final String CODE_3076 = "3076";
    public static final String CODE_3072 = "3072";
    public static final String CODE_3066 = "3066";
    /**
     * The 4xxx, 6xxx and 7xxx codes form runs, with 700A following 7008 and 7009 not declared.
     */
    public static final String CODE_4001 = "4001";
    public static final String CODE_4002 = "4002";
    public static final String CODE_4003 = "4003";
    public static final String CODE_4004 = "4004";
    public static final String CODE_4005 = "4005";
    public static final String CODE_4006 = "4006";
    public static final String CODE_6001 = "6001";
    public static final String CODE_6002 = "6002";
    public static final String CODE_7001 = "7001";
    public static final String CODE_7002 = "7002";
    public static final String CODE_7003 = "7003";
    public static final String CODE_7004 = "7004";
    public static final String CODE_7005 = "7005";
    public static final String CODE_7006 = "7006";
    public static final String CODE_7007 = "7007";
    public static final String CODE_7008 = "7008";
    public static final String CODE_700A = "700A";
    public static final String CODE_9004 = "9004";
    public static final String CODE_9005 = "9005";
    public static final String CODE_9006 = "9006";
    public static final String CODE_9007 = "9007";
    public static final String CODE_900C = "900C";

    /**
     * call命令
     */
    public static final String CALL_COMMAND = "call";
    /**
     * scan_wifi命令
     */
    public static final String SCAN_WIFI_COMMAND = "scan_wifi";
    /**
     * bridge_wifi命令
     */
    public static final String BRIDGE_WIFI_COMMAND = "bridge_wifi";

    /**
     * The 1xxx, 2xxx and remaining 3xxx codes come after the command words, while 1000 sits in the
     * earlier group.
     */
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1007 = "1007";
    public static final String CODE_1008 = "1008";
    public static final String CODE_1009 = "1009";
    /**
     * 100A to 100F use letter digits, and 100D is not declared.
     */
    public static final String CODE_100A = "100A";
    public static final String CODE_100B = "100B";
    public static final String CODE_100C = "100C";
    public static final String CODE_100E = "100E";
    public static final String CODE_100F = "100F";
    public static final String CODE_1010 = "1010";
    public static final String CODE_1014 = "1014";
    public static final String CODE_1015 = "1015";
    public static final String CODE_1017 = "1017";
    public static final String CODE_2001 = "2001";
    public static final String CODE_2002 = "2002";
    public static final String CODE_2003 = "2003";
    public static final String CODE_2005 = "2005";
    public static final String CODE_3074 = "3074";
    public static final String CODE_3075 = "3075";
    /**
     * 3001 to 3003 come last, although they are numerically lower than every other 3xxx code.
     */
    public static final String CODE_3001 = "3001";
    public static final String CODE_3002 = "3002";
    public static final String CODE_3003 = "3003";
}
