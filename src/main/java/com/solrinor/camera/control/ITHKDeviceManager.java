/*
 * Sends the camera requests of the account held in UserInfoBean and turns each reply into one
 * integer code for a listener. Each public call builds a map from userMap, its own fields and a
 * token, then calls g.a on a new thread. The reply's status is mapped by statusCode, or becomes -1
 * when g.a returns null, and send posts the code. handleMessage then picks the listener by message
 * type on the handler's thread. The three list calls also store the list JSON in a public field
 * before posting code 0, so the listener reads that field when it is called.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.g;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the camera requests of the signed-in account. Each call runs on a new thread and reports
 * one integer result to the matching listener through the handler (codes as in ITHKStatusListener).
 */
public class ITHKDeviceManager {

    private final String TAG = ITHKDeviceManager.class.getSimpleName();

    // 定义消息类型
    private final int STATUS_DEVICE_LIST = 0;
    /**
     * Each type up to 10 is both the msg.what used by send and a case in handleMessage, so a new
     * request type needs a listener field and a case there.
     */
    private final int STATUS_DEVICE_DELETE = 1;
    private final int STATUS_DEVICE_ALARM = 2;
    private final int STATUS_DEVICE_ALARM_TIME = 3;
    private final int STATUS_DEVICE_ALARM_SOUND = 4;
    private final int STATUS_DEVICE_LED = 5;
    private final int STATUS_DEVICE_VOICE_GUIDE = 6;
    private final int STATUS_DEVICE_LOCAL_STORE = 7;
    private final int STATUS_DEVICE_REMARK = 8;
    private final int STATUS_ALARM_MESSAGE_LIST = 9;
    private final int STATUS_PLAY_BACK_LIST = 10;

    /**
     * Used only as the argument to g.a, which runs on worker threads after the constructor has
     * returned.
     */
    private Context context;

    /**
     * Set before code 0 reaches getDeivceListListener: {"deviceList":[...],"status":"OK"}, each
     * device as the server sent it (sid, name, macAddress, alarmDic, workModeDic, memCardDic, ...).
     */
    public String deviceListJsonChar;

    /**
     * Set before code 0 reaches getAlarmMessageListListener: {"alarmList":[...]} as the server sent
     * them (alarmTime, alarmType).
     */
    public String alarmMessageListJsonChar;

    /**
     * Set before code 0 reaches getPlayBackListListener: {"recordList":[...]} as the server sent
     * them (startTime, endTime).
     */
    public String playBackListJsonChar;

    // 摄像头状态监听事件
    private ITHKStatusListener getDeivceListListener;
    /**
     * handleMessage reads the listener fields when a result arrives, so a setter called after the
     * request but before the result still takes effect.
     */
    private ITHKStatusListener deleteDeviceListener;
    private ITHKStatusListener changeDeviceAlarmStatusListener;
    private ITHKStatusListener changeDeviceAlarmSoundStatusListener;
    private ITHKStatusListener changeDevLedStatusListener;
    private ITHKStatusListener changeDevVoiceGuideListener;
    private ITHKStatusListener changeLocalDeviceStoreStatusListener;
    private ITHKStatusListener changeDevRemarkListener;
    private ITHKStatusListener getAlarmMessageListListener;
    private ITHKStatusListener getPlayBackListListener;

    public ITHKDeviceManager(Context context) {
        this.context = context;
    }

    public void setGetDeivceListListener(ITHKStatusListener getDeivceListListener) {
        this.getDeivceListListener = getDeivceListListener;
    }

    public void setDeleteDeviceListener(ITHKStatusListener deleteDeviceListener) {
        this.deleteDeviceListener = deleteDeviceListener;
    }

    public void setChangeDeviceAlarmStatusListener(ITHKStatusListener changeDeviceAlarmStatusListener) {
        this.changeDeviceAlarmStatusListener = changeDeviceAlarmStatusListener;
    }

    public void setChangeDeviceAlarmSoundStatusListener(ITHKStatusListener changeDeviceAlarmSoundStatusListener) {
        this.changeDeviceAlarmSoundStatusListener = changeDeviceAlarmSoundStatusListener;
    }

    public void setChangeDevLedStatusListener(ITHKStatusListener changeDevLedStatusListener) {
        this.changeDevLedStatusListener = changeDevLedStatusListener;
    }

    public void setChangeDevVoiceGuideListener(ITHKStatusListener changeDevVoiceGuideListener) {
        this.changeDevVoiceGuideListener = changeDevVoiceGuideListener;
    }

    public void setChangeLocalDeviceStoreStatusListener(ITHKStatusListener changeLocalDeviceStoreStatusListener) {
        this.changeLocalDeviceStoreStatusListener = changeLocalDeviceStoreStatusListener;
    }

    public void setChangeDevRemarkListener(ITHKStatusListener changeDevRemarkListener) {
        this.changeDevRemarkListener = changeDevRemarkListener;
    }

    public void setGetAlarmMessageListListener(ITHKStatusListener getAlarmMessageListListener) {
        this.getAlarmMessageListListener = getAlarmMessageListListener;
    }

    public void setGetPlayBackListListener(ITHKStatusListener getPlayBackListListener) {
        this.getPlayBackListListener = getPlayBackListListener;
    }

    // Bound to the thread that creates the manager; every listener is called there.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ITHKStatusListener listener = null;
            // A what value with no case leaves listener null and is only logged, the same as a
            // type whose listener was never set.
            switch (msg.what) {
                case STATUS_DEVICE_LIST:
                    listener = getDeivceListListener;
                    break;
                case STATUS_DEVICE_DELETE:
                    listener = deleteDeviceListener;
                    break;
                case STATUS_DEVICE_ALARM:
                    listener = changeDeviceAlarmStatusListener;
                    break;
                case STATUS_DEVICE_ALARM_TIME:
                    // 报警时间没有监听事件，只记录结果
                    Log.i(TAG, "设置报警时间 " + msg.arg1);
                    return;
                case STATUS_DEVICE_ALARM_SOUND:
                    listener = changeDeviceAlarmSoundStatusListener;
                    break;
                case STATUS_DEVICE_LED:
                    listener = changeDevLedStatusListener;
                    break;
                case STATUS_DEVICE_VOICE_GUIDE:
                    listener = changeDevVoiceGuideListener;
                    break;
                case STATUS_DEVICE_LOCAL_STORE:
                    listener = changeLocalDeviceStoreStatusListener;
                    break;
                case STATUS_DEVICE_REMARK:
                    listener = changeDevRemarkListener;
                    break;
                case STATUS_ALARM_MESSAGE_LIST:
                    listener = getAlarmMessageListListener;
                    break;
                case STATUS_PLAY_BACK_LIST:
                    listener = getPlayBackListListener;
                    break;
            }
            if (listener != null)
                listener.ithkStatus(msg.arg1);
            else
                Log.e(TAG, "没有设置监听事件 " + msg.what);
        }
    };

    /**
     * 获取摄像头列表; on code 0 deviceListJsonChar holds the list.
     */
    public void getDeviceListPage(final int page, final int size) {
        // The network call runs off the calling thread; the result comes back only through the
        // handler, never as a return value.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = userMap();
                map.put("page", String.valueOf(page));
                map.put("size", String.valueOf(size));
                // Only this call and deleteDeviceForSid add client=android to the request.
                map.put("client", "android");
                // The token input is the joined uid from userMap; for example, uid "u1" and pcode
                // "p2" give "u1_p2".
                map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", map.get("uid")));
                SolrinorJsonBean bean = g.a(context, "partnerGetDeviceList.do", map);

                // A null bean gives code -1, which differs from every code statusCode can return.
                if (bean == null) {
                    send(STATUS_DEVICE_LIST, -1);
                    return;
                }
                // trim and equalsIgnoreCase accept " ok " as success; getStatus never returns
                // null, so a reply without a status reaches statusCode and gives 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    // The field is written before send posts the message, so the listener on the
                    // handler thread reads this value. It can be null if changeDeviceListToJson
                    // failed, and overlapping calls share the field, so the last one to finish
                    // wins.
                    deviceListJsonChar = changeDeviceListToJson(g.b(bean.getBiz(), bean.getSk()), "OK");
                    send(STATUS_DEVICE_LIST, 0);
                } else {
                    send(STATUS_DEVICE_LIST, statusCode(bean.getStatus()));
                }
            }
        }).start();
    }

    /**
     * 报警消息列表; on code 0 alarmMessageListJsonChar holds the list.
     */
    public void getAlarmMessageListForSid(String sid, int page, int size) {
        listForSid(STATUS_ALARM_MESSAGE_LIST, "partnerGetAlarmMessageList.do", sid, page, size, "alarmList");
    }

    /**
     * 录像列表; on code 0 playBackListJsonChar holds the list.
     */
    public void getPlayBackListForSid(String sid, int page, int size) {
        listForSid(STATUS_PLAY_BACK_LIST, "partnerGetPlayBackList.do", sid, page, size, "recordList");
    }

    /**
     * Shared by the alarm and playback lists: what selects both the listener and the public field
     * that receives the JSON, and key is the name the list is wrapped under.
     */
    private void listForSid(final int what, final String action, final String sid, final int page,
                            final int size, final String key) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = userMap();
                map.put("sid", sid);
                map.put("page", String.valueOf(page));
                map.put("size", String.valueOf(size));
                // The token input is the joined uid followed directly by sid, with no separator.
                map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", map.get("uid") + sid));
                SolrinorJsonBean bean = g.a(context, action, map);
                if (bean == null) {
                    send(what, -1);
                    return;
                }
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    String json = changeListToJson(g.b(bean.getBiz(), bean.getSk()), key);
                    // Any what other than the alarm list writes the playback field, so only these
                    // two list types may use this method.
                    if (what == STATUS_ALARM_MESSAGE_LIST)
                        alarmMessageListJsonChar = json;
                    else
                        playBackListJsonChar = json;
                    send(what, 0);
                } else {
                    send(what, statusCode(bean.getStatus()));
                }
            }
        }).start();
    }

    /**
     * 删除摄像头
     */
    public void deleteDeviceForSid(String sid) {
        // The map is built on the caller's thread; request moves only the g.a call onto a new
        // thread.
        Map<String, String> map = userMap();
        map.put("sid", sid);
        map.put("client", "android");
        map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", map.get("uid") + sid));
        request(STATUS_DEVICE_DELETE, "partnerDelDevice.do", map);
    }

    /**
     * 摄像头报警开关
     *
     * @param status "on" 或 "off"
     */
    public void changeDeviceAlarmStatusForSid(String sid, String status) {
        request(STATUS_DEVICE_ALARM, "partnerSetDeviceAlarm.do", switchMap(sid, status));
    }

    /**
     * 设置报警时间段
     *
     * @param start 开始小时
     * @param end   结束小时
     */
    public void setAlarmTimeForSid(String sid, int start, int end) {
        Map<String, String> map = userMap();
        map.put("sid", sid);
        map.put("start", String.valueOf(start));
        map.put("end", String.valueOf(end));
        // Here the token input is sid followed by the umac value from userMap, not by the uid.
        map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid + map.get("umac")));
        request(STATUS_DEVICE_ALARM_TIME, "partnerSetDeviceAlarmTime.do", map);
    }

    /**
     * 报警声音开关
     */
    public void changeDeviceAlarmSoundStatusForSid(String sid, String status) {
        request(STATUS_DEVICE_ALARM_SOUND, "partnerSetDeviceAlarmSound.do", switchMap(sid, status));
    }

    /**
     * 指示灯开关
     */
    public void changeDeviceLedStatusForSid(String sid, String status) {
        request(STATUS_DEVICE_LED, "partnerSetDeviceLed.do", switchMap(sid, status));
    }

    /**
     * 语音提示开关
     */
    public void changeDeviceVoiceGuideForSid(String sid, String status) {
        request(STATUS_DEVICE_VOICE_GUIDE, "partnerSetDeviceVoiceGuide.do", switchMap(sid, status));
    }

    /**
     * 本地录像开关
     */
    public void changeDeivceLocalStoreStatusForSid(String sid, String status) {
        request(STATUS_DEVICE_LOCAL_STORE, "partnerSetDeviceLocalStore.do", switchMap(sid, status));
    }

    /**
     * 修改摄像头备注
     */
    public void changeDeviceRemarkForSid(String sid, String remark) {
        Map<String, String> map = userMap();
        map.put("sid", sid);
        map.put("remark", remark);
        // Only sid is the token input here; the remark text is not part of it.
        map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid));
        request(STATUS_DEVICE_REMARK, "partnerSetDeviceRemark.do", map);
    }

    // The account fields every request carries; uid is joined to pcode as in ITHKGateWayManager.
    private Map<String, String> userMap() {
        // pcode is read once, so the uid suffix and the pcode entry always agree.
        String pcode = UserInfoBean.getInstance().getPcode();
        Map<String, String> map = new HashMap<String, String>();
        // For example, uid "u1" and pcode "p2" are sent as uid "u1_p2".
        map.put("uid", UserInfoBean.getInstance().getUid() + "_" + pcode);
        map.put("mac", UserInfoBean.getInstance().getMacAddress());
        map.put("umac", UserInfoBean.getInstance().getUMac());
        map.put("pcode", pcode);
        return map;
    }

    // On/off switches send the new state as "status"; the token input is sid followed by status.
    private Map<String, String> switchMap(String sid, String status) {
        Map<String, String> map = userMap();
        map.put("sid", sid);
        map.put("status", status);
        // For example, sid "s1" with status "on" gives the token input "s1on".
        map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid + status));
        return map;
    }

    /**
     * For the single-result calls: the reply carries no payload that is used, only its status. The
     * map was already built on the caller's thread before this method runs.
     */
    private void request(final int what, final String action, final Map<String, String> map) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                SolrinorJsonBean bean = g.a(context, action, map);
                // -1 for a null bean, otherwise the mapping from statusCode.
                send(what, bean == null ? -1 : statusCode(bean.getStatus()));
            }
        }).start();
    }

    /**
     * Matching is case-insensitive after trimming; for example, " NoDev " gives 5. Any other text,
     * including the "" that getStatus returns for a missing status, gives 1. 0 means success, and
     * -1 never comes from here.
     */
    private int statusCode(String status) {
        String s = status.trim();
        if (s.equalsIgnoreCase("OK"))
            return 0;
        if (s.equalsIgnoreCase("ERRORCODE"))
            return 2;
        if (s.equalsIgnoreCase("NODEV"))
            return 5;
        if (s.equalsIgnoreCase("NOUSR"))
            return 6;
        if (s.equalsIgnoreCase("OFFLINE"))
            return 7;
        if (s.equalsIgnoreCase("ERRORPSD"))
            return 20;
        return 1;
    }

    private void send(int what, int code) {
        // obtainMessage takes a Message from the pool; sendMessage may be called from any worker
        // thread, and the message is handled on the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    /**
     * Parses the output of changeListToJson back into an object to add status beside the list. The
     * result is null only if that throws JSONException; the field then gets null while code 0 is
     * still sent.
     */
    private String changeDeviceListToJson(String biz, String status) {
        try {
            JSONObject jsonObject = new JSONObject(changeListToJson(biz, "deviceList"));
            jsonObject.put("status", status);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // The decoded biz carries the items under "result"; unreadable biz gives an empty list.
    private String changeListToJson(String biz, String key) {
        JSONArray items = null;
        // A null biz skips parsing and yields an empty array, so a successful status always gives
        // a wrapped array.
        if (biz != null) {
            try {
                // A biz object without an array under "result" also leaves items null, and then
                // gets the empty array too.
                items = new JSONObject(biz).optJSONArray("result");
            } catch (JSONException e) {
                Log.e(TAG, "列表解析失败 " + e);
            }
        }
        try {
            return new JSONObject().put(key, items == null ? new JSONArray() : items).toString();
        } catch (JSONException e) {
            // key always comes from the callers' constant names, so the checked exception is only
            // rethrown unchecked here.
            throw new IllegalStateException(e);
        }
    }
}
