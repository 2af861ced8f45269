/*
 * Holds the app's server URLs and fixed string keys as constants. Most URLs are BASE_API plus an
 * "api/..." path, grouped by area: login and user, devices, rooms, SMS and passwords, timers,
 * remote learning, gateway, scenes, panels, K2 features and hilink buttons. The rest are plain
 * strings used as keys, tags and codes, plus the UDP broadcast target, which is read from system
 * properties when the class is initialized. The URL constants are compile-time constants, so Java
 * inlines them into every class that uses them.
 */
package com.home.smart.cn.utils;

public class WebUtils {

    /**
     * Every derived URL depends on the trailing slash here. Without it, the port would run
     * straight into the path, for example ":8084api/user/register". Because these values are
     * compile-time constants, editing this line takes effect only in classes that are recompiled.
     */
    public static final String BASE_API = "http://api.home-cloud.example:8084/";
    public static final String BASE_API2 = "http://192.168.2.42:8042/";

    /**
     * This is a complete URL on a different port and is not built from BASE_API, so changing
     * BASE_API does not move it.
     */
    public static final String BASE_HEAD_PIC = "http://api.home-cloud.example:8087/api/user/upload";
    /**
     * Login goes to oauth/access_token. BASE_ACCESS_TYPE and BASE_ACCESS_TOKEN further down hold
     * the matching "Bearer" and "access_token" strings.
     */
    public static final String BASE_LOGIN = BASE_API + "oauth/access_token";
    public static final String BASE_REGISTER = BASE_API + "api/user/register";

    public static final String BASE_ADD_DEV = BASE_API + "api/dev/add";
    public static final String BASE_GET_DEVICE_STATE = BASE_API + "api/dev/getState";
    public static final String BASE_YU_UPDATE = BASE_API + "api/tuya/updateHome";
    public static final String BASE_REAL_POWER = BASE_API + "api/dev/getRealTimePower";
    /**
     * This resolves to the same api/dev/doSwitch URL as BASE_CONTROL_KSTATE.
     */
    public static final String BASE_TUYA_CONTROL = BASE_API + "api/dev/doSwitch";
    public static final String BASE_WEATHER = BASE_API + "api/freeWeather";
    /**
     * This is the same api/dev/delete URL as BASE_KDEV_DELETE.
     */
    public static final String BASE_TUYA_DELETE = BASE_API + "api/dev/delete";
    public static final String BASE_ALL_VOICE = BASE_API + "api/dev/switchAll";
    public static final String BASE_APK_UPDATA = BASE_API + "api/appVersion/get";
    public static final String BASE_K_GETONLINESTATE = BASE_API + "api/dev/getOnlineState";
    public static final String GET_FINDALLGROUPSERIES = BASE_API + "api/dev/findAllGroupSeries";

    public static final String BASE_ADD_ROOM = BASE_API + "api/room/add";
    public static final String BASE_room_deivices = BASE_API + "api/room/devices";
    public static final String BASE_DELETE_ROOM = BASE_API + "api/room/delete";
    public static final String BASE_RENAME_ROOM = BASE_API + "api/room/rename";
    public static final String BASE_KDEV_Rename = BASE_API + "api/dev/rename";
    public static final String BASE_FIND_ALL_DEV = BASE_API + "api/room/findAll";
    public static final String BASE_MOVE_ROOM = BASE_API + "api/dev/moveRoom";

    public static final String BASE_SEND_SMS = BASE_API + "api/user/sendSms";
    public static final String BASE_SMS_FORGET = BASE_API + "api/user/resetPwd";
    public static final String BASE_USER_ALTER_PWD = BASE_API + "api/user/editPwd";
    public static final String BASE_GET_KTIMELIST = BASE_API + "api/dev/getTimerList";
    /**
     * TSmart and TUtilSmart post their userid, devid and is_status bodies to this endpoint.
     */
    public static final String BASE_CONTROL_KSTATE = BASE_API + "api/dev/doSwitch";
    public static final String BASE_CONTROL_KTIME = BASE_API + "api/dev/setTimerTask";
    public static final String BASE_DELETE_KSETTIME = BASE_API + "api/dev/removeTimerTask";

    public static final String BASE_PLUG_RED_LIST = BASE_API + "api/remote/findAll";
    public static final String BASE_PLUG_RED_ORDER = BASE_API + "api/remote/sendOrder";
    public static final String BASE_PLUG_RED_ADD = BASE_API + "api/remote/add";
    public static final String BASE_PLUG_RED_RENAME = BASE_API + "api/remote/rename";
    /**
     * The api/remote paths include startLearn, queryLearnStatus and quitLearn. The door-contact
     * versions of start and status sit further down.
     */
    public static final String BASE_PLUG_RED_STUDY = BASE_API + "api/remote/startLearn";
    public static final String BASE_PLUG_RED_DELETE = BASE_API + "api/remote/delete";
    public static final String BASE_PLUG_RED_STATE = BASE_API + "api/remote/queryLearnStatus";
    public static final String BASE_PLUG_RED_CANCLE_STUDY = BASE_API + "api/remote/quitLearn";
    public static final String BASE_PLUG_TV_INFO = BASE_API + "api/remote/find";

    /**
     * These door-contact paths also live under api/remote, not under a separate prefix.
     */
    public static final String BASE_STUDY_DOORCI = BASE_API + "api/remote/DoorContactStartLearn";
    public static final String BASE_PSTUDY_DOORCI_STATE = BASE_API + "api/remote/DoorContactQueryLearnStatus";
    public static final String BASE_PSTUDY_DOORCI_RECORD = BASE_API + "api/remote/queryMcHistory";

    public static final String BASE_PLUG_IN_LIST = BASE_API + "api/dev/getSingleKStatus";

    /**
     * Most of this group is under api/kzn. BIND_CCU_BASE_BIND_ID uses api/gatewayW and
     * CCU_GET_ARISN_INFO uses api/dev.
     */
    public static final String BIND_CCU_LIST = BASE_API + "api/kzn/findAll";
    public static final String BIND_CCU_BASE_INFO = BASE_API + "api/kzn/find";
    public static final String BIND_CCU_BASE_STATE = BASE_API + "api/kzn/state";
    public static final String BIND_CCU = BASE_API + "api/kzn/bindCcu";
    public static final String BIND_UNCCU = BASE_API + "api/kzn/unbindCcu";
    public static final String OPEN_NET_SOCKET = BASE_API + "api/kzn/openNet";
    public static final String OPEN_FILTRATION_SOCKET = BASE_API + "api/kzn/getOpenNetDevice";
    public static final String BIND_CCU_BASE_BIND_ID = BASE_API + "api/gatewayW/bind";
    public static final String CCU_OPTIONDEVICE = BASE_API + "api/kzn/optionDevice";
    public static final String CCU_GET_ARISN_INFO = BASE_API + "api/dev/getAlarmNotifyMsg";

    public static final String GET_SENCE_INFO = BASE_API + "api/scene/find";
    public static final String GET_SENCE_ADD = BASE_API + "api/scene/add";

    /**
     * The path here is houseKeeperFindAll, which differs from the plain scene findAll on the next
     * line.
     */
    public static final String GET_API_SCECE_STARD_LIST = BASE_API + "api/scene/houseKeeperFindAll";
    public static final String GET_API_SCENE_FINDALL = BASE_API + "api/scene/findAll";
    public static final String GET_API_SCENE_OPT = BASE_API + "api/scene/opt";
    public static final String GET_API_SCENE_DELETE = BASE_API + "api/scene/delete";
    public static final String GET_API_SCENE_EDIT = BASE_API + "api/scene/edit";
    /**
     * The api/ym group starts here and runs through BASE_YM_ALTER, which maps to optSceneByDev.
     */
    public static final String GET_API_MANDUN = BASE_API + "api/ym/optDev";
    public static final String CONTROL_YM_SESSION = BASE_API + "api/ym/updateSession";
    public static final String BASE_YM_SET_YM_CURTAIN = BASE_API + "api/ym/setDevStatus";
    public static final String BASE_YM_GET_YM_CURTAIN = BASE_API + "api/ym/getDevStatus";
    public static final String BASE_YM_ALTER = BASE_API + "api/ym/optSceneByDev";

    /**
     * CONTROL_API_PANEL_BUTTON (single underscore) maps to panel/bindDev.
     * CONTROL_API__PANEL_BUTTON (double underscore) on the next line maps to panel/opt.
     */
    public static final String CONTROL_API_PANEL_BUTTON = BASE_API + "api/panel/bindDev";
    public static final String CONTROL_API__PANEL_BUTTON = BASE_API + "api/panel/opt";
    public static final String CONTROL_API_FIND_PANEL_BUTTON = BASE_API + "api/panel/find";
    /**
     * This panel-related name points to a scene path, api/scene/optByDev.
     */
    public static final String CONTROL_API__PANEL_SENCE_COMMAND = BASE_API + "api/scene/optByDev";
    public static final String CONTROL_API_SCECE_BY_NAME = BASE_API + "api/scene/optByName";

    /**
     * The K2 group that starts here is served under api/dev, not under a K2-specific prefix.
     */
    public static final String BASE_K2_LIGHT_STATE = BASE_API + "api/dev/getLightInfo";
    public static final String BASE_K2_LIGHT_CONTROL = BASE_API + "api/dev/switchLight";
    public static final String BASE_K2_USB_STATE = BASE_API + "api/dev/getUsbState";
    public static final String BASE_K2_USB_ConTROL = BASE_API + "api/dev/doSwitchUSB";
    public static final String BASE_K2_PROTECT_STATE = BASE_API + "api/dev/getChargingProtect";
    public static final String BASE_K2_PROTECT_CONTROL = BASE_API + "api/dev/openChargingProtection";
    public static final String BASE_K2_WIFI_STATE = BASE_API + "api/dev/getWiFiBridgeState";
    public static final String BASE_K2_WIFI_OPEN = BASE_API + "api/dev/enableWiFiBridge";
    public static final String BASE_K2_WIFI_CLOSE = BASE_API + "api/dev/disableWiFiBridge";
    public static final String BASE_PLUG_K2_ENVIRONMENT = BASE_API + "api/dev/getEnvironmentInfo";
    /**
     * By path, this is setCommon, and the next constant is getElectricity.
     */
    public static final String BASE_KDEV_SETDAY = BASE_API + "api/dev/setCommon";
    public static final String BASE_KDEV_GETDAY = BASE_API + "api/dev/getElectricity";
    public static final String BASE_KDEV_DELETE = BASE_API + "api/dev/delete";
    public static final String BASE_PLUG_K2_HUMAN_COUNTS = BASE_API + "api/dev/getKHumanInfo";
    public static final String BASE_PLUG_K2_HUMAN_INDUCTOR_TIME = BASE_API + "api/dev/getKLatestHumanInfo";


    /**
     * 第三方登陆使用
     */
    public static final String BASE_THIRD_USER = WebUtils.BASE_API + "api/user/updateThirdAccount";
    /**
     * These two values are plain strings, not URLs.
     */
    public static final String BASE_I_USER = "IUSER";
    public static final String BASE_T_USER = "TUSER";

    /**
     * The hilink button group covers the list, edit, action, opt, rename, detail and delete paths.
     */
    public static final String BASE_YBL_BIND_SIZE = BASE_API + "api/hilink/getBtnList";
    public static final String BASE_YBL_EDIT = BASE_API + "api/hilink/editBtnAction";
    public static final String BASE_YBL_ACTION = BASE_API + "api/hilink/action";
    public static final String BASE_YBL_OPT_EXECUTE = BASE_API + "api/hilink/optBtn";
    public static final String BASE_YBL_BTNRENAME = BASE_API + "api/hilink/btnRename";
    public static final String BASE_YBL_BTNDETAIL = BASE_API + "api/hilink/btnDetail";
    public static final String BASE_YBL_BTNDELETE = BASE_API + "api/hilink/btnDelete";

    /**
     * These five are plain string tags, not URLs.
     */
    public static final String BASE_TYPE_1 = "type";
    public static final String BASE_TYPE_2 = "right";
    public static final String BASE_TYPE_3 = "rightname";
    public static final String BASE_TYPE_4 = "updatetuya";
    public static final String BASE_TYPE_5 = "convertvalue";


    // The device's AP broadcast; xpower.udp.host/port point it at a device stand-in in runs and tests.
    public static final int BASE_UDP_PORT = Integer.getInteger("xpower.udp.port", 8266);
    /**
     * System.getProperty returns the default address when the property is unset.
     * Integer.getInteger does the same for the port when its property is unset or not a number.
     * Both are read once, when WebUtils is initialized, so the properties must be set before the
     * class first loads. Unlike the URLs, these are not compile-time constants and are not
     * inlined.
     */
    public static final String BASE_UDP_SEND_IP = System.getProperty("xpower.udp.host", "192.168.4.255");

    public static final String pcode = "xpower";
    public static final int pTYPE = 0;

    public static final String STHEME_LAMP_DPID_1 = "1";


    /**
     * "Bearer" is the scheme name used in the HTTP Authorization header for OAuth access tokens.
     */
    public final static String BASE_ACCESS_TYPE = "Bearer";
    public final static String BASE_ACCESS_TOKEN = "access_token";

    /**
     * "userid" is the same key the switch request bodies use.
     */
    public final static String BASE_APP_USERID = "userid";
    public final static String BASE_YOMHMIN_TOKEN = "YONGMIN";
    public final static String BASE_YOMHMIN_SESSION = "YM_SESSION";
    public final static String BASE_YOMHMIN_GROPUP = "YMGROUP";
    /**
     * The value is the lowercase string "offline".
     */
    public final static String BASE_YOMHMIN_OFFLINE = "offline";
    public final static String BASE_TUYA_HOME_ID = "tuhome_id";




    /**
     * EventType is a non-static inner class, but its compile-time constant can still be read as
     * WebUtils.EventType.TAG_STORY without any instance.
     */
    public final class EventType {
        public final static String TAG_STORY = "Tom And Jerry";

    }
}
