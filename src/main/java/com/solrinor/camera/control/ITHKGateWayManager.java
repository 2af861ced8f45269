/*
 * Runs gateway and terminal operations for the current user, each on a new background thread, and
 * reports an integer result through one Handler. Every operation reads identity values from the
 * UserInfoBean singleton and computes a token with SHA1Util.hex_hmac_sha1. It then fills a string
 * map and passes it, with a ".do" action name, to g.a. The returned bean's status string becomes
 * msg.arg1, and an operation-specific msg.what lets handleMessage pick the matching listener. The
 * two list operations also store converted JSON in public fields before posting success, so
 * callers should set listeners before calling and read those fields from the success callback.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.g;
import com.solrinor.util.MResource;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ITHKGateWayManager {

    /**
     * Log tag used by handleMessage when a result arrives for an operation that has no listener
     * set.
     */
    private final String TAG = ITHKGateWayManager.class.getSimpleName();

    // 定义消息类型
    private final int STATUS_GATEWAYLIST = 0;
    /**
     * STATUS_GATEWAYLIST (0) and these constants are the msg.what codes that handleMessage
     * switches on, so each must stay distinct. Adding an operation needs a new constant, a new
     * case and a listener field. They are private, so they only travel inside this class's own
     * messages.
     */
    private final int STATUS_GATEWAY_RENAME = 1;
    private final int STATUS_GATEWAY_DELETE = 2;
    private final int STATUS_GATEWAY_SET_ALARM = 3;
    private final int STATUS_GATEWAY_SET_ALARM_TIME = 4;
    private final int STATUS_GATEWAY_ADD_TERMINAL = 5;
    private final int STATUS_GATEWAY_DEL_TERMINAL = 6;
    private final int STATUS_GATEWAY_ADD_TERMINAL_REL = 7;
    private final int STATUS_GATEWAY_DEL_TERMINAL_REL = 8;
    private final int STATUS_GATEWAY_BIND_TERMINAL = 9;
    private final int STATUS_GATEWAY_TERMINAL_LIST = 10;
    private final int STATUS_GATEWAY_TERMINAL_RENAME = 11;
    private final int STATUS_GATEWAY_TERMINAL_CONTROL = 12;

    /**
     * Passed to every g.a call and used by addTerminal to resolve string resources. It is held for
     * the whole life of the manager.
     */
    private Context context;

    // 网关状态监听事件
    private ITHKStatusListener getGateWayListListener;
    /**
     * Every listener field stays null until its setter runs. A result whose listener is still null
     * is only logged in handleMessage and then dropped; it is neither queued nor retried. Each
     * operation has exactly one slot, so a second setter call replaces the first listener.
     */
    private ITHKStatusListener getTerminalListListener;
    private ITHKStatusListener renameGatewayListListener;
    private ITHKStatusListener delGatewayListListener;
    private ITHKStatusListener setAlarmGatewayListListener;
    private ITHKStatusListener setAlarmTimeGatewayListListener;
    private ITHKStatusListener addTerminalGatewayListListener;
    private ITHKStatusListener delTerminalGatewayListListener;
    private ITHKStatusListener addTerminalRelGatewayListListener;
    private ITHKStatusListener delTerminalRelGatewayListListener;
    private ITHKStatusListener bindTerminalGatewayListListener;
    private ITHKStatusListener renameTerminalListListener;
    private ITHKStatusListener controlTerminalListListener;

    /**
     * The handler field is initialised during construction, so the no-argument Handler binds to
     * the Looper of the constructing thread. All listener callbacks run on that thread, and
     * constructing on a thread without a Looper makes the Handler constructor throw.
     */
    public ITHKGateWayManager(Context context) {
        this.context = context;
    }

    /**
     * JSON text from the last successful getGatewayList, shaped as
     * {"gateWayList":[...],"status":"OK"}. It is assigned on the worker thread before the status-0
     * message is sent. A failed call leaves it unchanged, so it may hold an older result or its
     * initial null. A JSONException during conversion sets it to null even though 0 is still
     * posted.
     */
    public String gateWayListJsonChar;
    /**
     * Same pattern for getTerminalList, shaped as {"terminalList":[...],"status":"OK"}. Only an OK
     * response replaces it; NODEV, ERRORCODE and other failures keep the previous value.
     */
    public String terminalListJsonChar;

    /**
     * Setters only store the reference. Calling one again replaces the listener, and passing null
     * makes that operation's results go to the error log instead.
     */
    public void setGetGateWayListListener(ITHKStatusListener getGateWayListListener) {
        this.getGateWayListListener = getGateWayListListener;
    }

    /**
     * Receives getTerminalList results, which arrive with msg.what STATUS_GATEWAY_TERMINAL_LIST
     * (10).
     */
    public void setGetTerminalListListener(ITHKStatusListener getTerminalListListener) {
        this.getTerminalListListener = getTerminalListListener;
    }

    public void setRenameGatewayListListener(ITHKStatusListener renameGatewayListListener) {
        this.renameGatewayListListener = renameGatewayListListener;
    }

    public void setDelGatewayListListener(ITHKStatusListener delGatewayListListener) {
        this.delGatewayListListener = delGatewayListListener;
    }

    public void setSetAlarmGatewayListListener(ITHKStatusListener setAlarmGatewayListListener) {
        this.setAlarmGatewayListListener = setAlarmGatewayListListener;
    }

    public void setSetAlarmTimeGatewayListListener(ITHKStatusListener setAlarmTimeGatewayListListener) {
        this.setAlarmTimeGatewayListListener = setAlarmTimeGatewayListListener;
    }

    public void setAddTerminalGatewayListListener(ITHKStatusListener addTerminalGatewayListListener) {
        this.addTerminalGatewayListListener = addTerminalGatewayListListener;
    }

    public void setDelTerminalGatewayListListener(ITHKStatusListener delTerminalGatewayListListener) {
        this.delTerminalGatewayListListener = delTerminalGatewayListListener;
    }

    public void setAddTerminalRelGatewayListListener(ITHKStatusListener addTerminalRelGatewayListListener) {
        this.addTerminalRelGatewayListListener = addTerminalRelGatewayListListener;
    }

    public void setDelTerminalRelGatewayListListener(ITHKStatusListener delTerminalRelGatewayListListener) {
        this.delTerminalRelGatewayListListener = delTerminalRelGatewayListListener;
    }

    public void setBindTerminalGatewayListListener(ITHKStatusListener bindTerminalGatewayListListener) {
        this.bindTerminalGatewayListListener = bindTerminalGatewayListListener;
    }

    public void setRenameTerminalListListener(ITHKStatusListener renameTerminalListListener) {
        this.renameTerminalListListener = renameTerminalListListener;
    }

    /**
     * Receives controlTerminal results. Its codes are 0 OK, 7 OFFLINE, 5 NODEV, 2 ERRORCODE, 1
     * otherwise and -1 for a null bean.
     */
    public void setControlTerminalListListener(ITHKStatusListener controlTerminalListListener) {
        this.controlTerminalListListener = controlTerminalListListener;
    }

    /**
     * Runs on the Looper thread bound at construction. msg.what chooses the listener and msg.arg1
     * is handed over unchanged, so the meaning of each integer comes from the worker code. The
     * codes are -1 null bean, 0 OK, 1 generic failure, 2 ERRORCODE, 5 NODEV, 7 OFFLINE, 19 NOTER
     * and 20 ERRORPSD, each produced only where that method tests for it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A msg.what that matches no case is ignored. The workers only ever send the thirteen
            // constants declared above, and each of them has a case here.
            switch (msg.what) {
                case STATUS_GATEWAYLIST:
                    if (getGateWayListListener != null)
                        getGateWayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置获取网关列表监听事件");
                    break;

                case STATUS_GATEWAY_RENAME:
                    if (renameGatewayListListener != null)
                        renameGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置修改网关名字监听事件");
                    break;

                case STATUS_GATEWAY_DELETE:
                    if (delGatewayListListener != null)
                        delGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置删除网关监听事件");
                    break;

                case STATUS_GATEWAY_SET_ALARM:
                    if (setAlarmGatewayListListener != null)
                        setAlarmGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置网关报警监听事件");
                    break;

                case STATUS_GATEWAY_SET_ALARM_TIME:
                    if (setAlarmTimeGatewayListListener != null)
                        setAlarmTimeGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置网关报警时间监听事件");
                    break;

                case STATUS_GATEWAY_ADD_TERMINAL:
                    if (addTerminalGatewayListListener != null)
                        addTerminalGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置添加终端监听事件");

                    break;

                case STATUS_GATEWAY_DEL_TERMINAL:
                    if (delTerminalGatewayListListener != null)
                        delTerminalGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置删除终端监听事件");
                    break;

                case STATUS_GATEWAY_ADD_TERMINAL_REL:
                    if (addTerminalRelGatewayListListener != null)
                        addTerminalRelGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置添加终端关联监听事件");
                    break;

                case STATUS_GATEWAY_DEL_TERMINAL_REL:
                    if (delTerminalRelGatewayListListener != null)
                        delTerminalRelGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置删除终端关联监听事件");
                    break;

                case STATUS_GATEWAY_BIND_TERMINAL:
                    if (bindTerminalGatewayListListener != null)
                        bindTerminalGatewayListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置绑定终端监听事件");
                    break;

                // The terminal list result goes to getTerminalListListener. That field is declared
                // beside the gateway list listener, not in constant order, so match cases by
                // constant rather than by field position.
                case STATUS_GATEWAY_TERMINAL_LIST:
                    if (getTerminalListListener != null)
                        getTerminalListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置获取终端列表监听事件");
                    break;

                case STATUS_GATEWAY_TERMINAL_RENAME:
                    if (renameTerminalListListener != null)
                        renameTerminalListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置修改终端名字监听事件");
                    break;

                case STATUS_GATEWAY_TERMINAL_CONTROL:
                    if (controlTerminalListListener != null)
                        controlTerminalListListener.ithkStatus(msg.arg1);
                    else
                        Log.e(TAG, "没有设置控制终端监听事件");
                    break;
            }
        }
    };

    /**
     * Requests one page of gateways. page and size are sent as decimal strings, for example page 1
     * and size 20 become "1" and "20", with no range check. On OK the decoded beans are converted
     * and stored in gateWayListJsonChar, then 0 is posted. A null bean posts -1, and every other
     * status posts 1.
     */
    public void getGatewayList(final int page, final int size) {
        // Each call starts a fresh Thread, so overlapping calls run concurrently and their results
        // arrive in completion order, not call order. Nothing here cancels or joins them.
        new Thread(new Runnable() {


            @Override
            public void run() {

                String pcode = UserInfoBean.getInstance().getPcode();
                // uid is the account id joined to pcode by an underscore; for example id 42 and
                // pcode "p1" give "42_p1". Every operation builds uid in this same form.
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                // Here the token is computed over the composed uid alone, since this call names no
                // gateway sid.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", uid);

                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("mac", macAddress);
                map.put("uid", uid);
                // The caller's page and size are what the server receives for paging.
                map.put("page", String.valueOf(page));
                map.put("size", String.valueOf(size));
                // Only this call and deleteGateWay add a client field to the map.
                map.put("client", "android");
                map.put("pcode", pcode);
                map.put("token", token);
                // The map and the action name are the only inputs this call gives g.a besides
                // context. Every value in the map is a String.
                SolrinorJsonBean bean = g.a(context, "partnerGetGatewayList.do", map);

                // A null bean is reported as -1 and the run returns at once, so the status checks
                // below never see a null bean.
                if (bean == null) {
                    // obtainMessage takes a pooled Message already targeted at this handler.
                    // sendMessage queues it for the handler's thread, so listener code never runs
                    // on this worker thread.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAYLIST;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // The status is trimmed and compared without regard to case, so " ok " also counts
                // as success.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    String sk = bean.getSk();
                    // The sk from the response is passed to g.a together with the biz payload, and
                    // getResult() on what it returns supplies the gateway beans.
                    List<DeviceInfoBean> gateWayList = g.a(bean.getBiz(), sk).getResult();
                    // The field is written before the message is sent, so a listener that receives
                    // 0 reads the new JSON.
                    gateWayListJsonChar = changeArrayDateToJson(gateWayList, "OK");

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAYLIST;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);


                } else {


                    // Every non-OK status, including NODEV and ERRORCODE, collapses to 1 in this
                    // operation, unlike the others.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAYLIST;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }


    /**
     * 修改网关的名字
     *
     * @param name 网关的新名字
     * @param sid  行为标识
     */
    public void renameGateway(final String name, final String sid) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The token covers sid alone; for example sid "S1" signs just "S1". The new name
                // is sent but not signed, and neither umac nor client goes into this map.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sid", sid);
                map.put("name", name);
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerChangeGatewayName.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_RENAME;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for rename are OK 0, NODEV 5, ERRORCODE 2 and anything else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_RENAME;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_RENAME;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_RENAME;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_RENAME;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }

    /**
     * 删除网关
     *
     * @param sid 行为标识
     */
    public void deleteGateWay(final String sid) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                // The token input is uid followed directly by sid, with no separator; for example
                // "42_p1" and "S1" sign "42_p1S1".
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", uid + sid);

                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("mac", macAddress);
                map.put("sid", sid);
                map.put("uid", uid);
                map.put("client", "android");
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerDelGateway.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for delete are OK 0, NODEV 5, ERRORPSD 20, ERRORCODE 2 and anything else
                // 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {

                    // ERRORPSD is tested only by this operation, and it maps to 20.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = 20;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DELETE;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }

    /**
     * 网关报警设置
     *
     * @param sid    行为标识
     * @param status 报警状态
     */
    public void setGatewayAlarm(final String sid, final String status) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                String umac = UserInfoBean.getInstance().getUMac();
                // The token covers sid followed by status, so a different status value gives a
                // different token. status is passed through as given, with no check of allowed
                // values.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid + status);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("umac", umac);
                map.put("sid", sid);
                map.put("status", status);
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerSetGatewayAlarm.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
                    // ERROR and the final else both produce 1, so a listener cannot tell a
                    // reported ERROR from an unrecognised status.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    // OFFLINE maps to 7. getGatewayList, renameGateway, deleteGateWay,
                    // getTerminalList and renameTerminal never produce 7.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }

    /**
     * 设置网关报警时间
     *
     * @param sid   行为标识
     * @param start 开始时间
     * @param end   结束时间
     */
    public void setGateWayAlarmTime(final String sid, final String start, final String end) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                String umac = UserInfoBean.getInstance().getUMac();
                // The token input is sid followed by umac. This is the only operation whose token
                // includes umac.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid + umac);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("umac", umac);
                map.put("sid", sid);
                // Concatenating with "" turns a null start or end into the text "null" rather than
                // putting a null value in the map. Non-null values pass through unchanged.
                map.put("start", start + "");
                map.put("end", end + "");
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerSetGatewayAlarmTime.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for alarm time match setGatewayAlarm: OK 0, ERROR 1, OFFLINE 7, NODEV 5,
                // ERRORCODE 2, anything else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);


                } else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_SET_ALARM_TIME;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 添加终端
     *
     * @param sid   行为标识
     * @param sn    终端sn
     * @param code  终端类型
     * @param mcode 终端类型
     */
    public void addTerminal(final String sid, final String sn, final String code, final String mcode) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The name sent with the new terminal is a localised default chosen by code. The
                // exact strings "001" to "008" and "100" to "105" each select their own resource,
                // and any other code selects itk_terminal_unknow. For example, code "102" reads
                // itk_terminal_led. The comparison is exact, so "1" or " 102" fall through to the
                // unknown name.
                String name = "";
                if(code.equals("001"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_mc"));
                else if(code.equals("002"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_cc"));
                else if(code.equals("003"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_hwrt"));
                else if(code.equals("004"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_yg"));
                else if(code.equals("005"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_mq"));
                else if(code.equals("006"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_sos"));
                else if(code.equals("007"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_ml"));
                else if(code.equals("008"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_mul"));
                else if(code.equals("100"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_ddcl"));
                else if(code.equals("101"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_ddm"));
                else if(code.equals("102"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_led"));
                else if(code.equals("103"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_dzs"));
                else if(code.equals("104"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_sgbj"));
                else if(code.equals("105"))
                    name = context.getString(MResource.getIdByName(context, "string",  "itk_terminal_cz"));
                else
                    name =  context.getString(MResource.getIdByName(context, "string",  "itk_terminal_unknow"));

                String umac = UserInfoBean.getInstance().getUMac();
                // The token input is sn followed by sid. code, mcode and the derived name are sent
                // but are not part of the token.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sn + sid);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sn", sn);
                map.put("sid", sid);
                map.put("code", code);
                map.put("umac", umac);
                map.put("name", name);
                map.put("mcode", mcode);
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerAddTerminal.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }
                // Codes for add terminal are OK 0, NODEV 5, OFFLINE 7, ERRORCODE 2 and anything
                // else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 删除终端
     *
     * @param sid 行为标识
     * @param sn  终端sn
     */
    public void deleteTerminal(final String sid, final String sn) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String umac = UserInfoBean.getInstance().getUMac();
                // This uses the same sn + sid token as addTerminal, so one terminal on one gateway
                // signs identically for both calls.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sn + sid);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sn", sn);
                map.put("sid", sid);
                map.put("umac", umac);
                map.put("token", token);
                map.put("pcode", pcode);
                SolrinorJsonBean bean = g.a(context, "partnerDelTerminal.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("NOTER")) {
                    // 无此终端
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    // Code 19 is produced only by this branch.
                    msg.arg1 = 19;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }


    /**
     * 添加终端关联
     *
     * @param sid  行为标识
     * @param main 关联主终端的sn
     * @param sub  关联子终端的sn
     */
    public void relTerminalRel(final String sid, final String main, final String sub) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The token input is main followed by sid. sub is sent but not signed, and mode is
                // always "1".
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", main + sid);
                String umac = UserInfoBean.getInstance().getUMac();
                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("main", main);
                map.put("sub", sub);
                map.put("sid", sid);
                map.put("mode", "1");
                map.put("umac", umac);
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerAddTerminalRel.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for adding a relation are OK 0, NODEV 5, OFFLINE 7, ERROR 1, ERRORCODE 2
                // and anything else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {

                    // ERROR is tested before ERRORCODE, but equalsIgnoreCase compares whole
                    // strings, so an ERRORCODE status still reaches its own branch.
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_ADD_TERMINAL_REL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();
    }

    /**
     * 删除终端关联
     *
     * @param sid  行为标识
     * @param main 主终端
     * @param sub  子终端
     */
    public void deleteTerminalRel(final String sid, final String main, final String sub) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This signs main + sid and sends the same fields as relTerminalRel, including
                // mode "1". It differs in the action name and in having no ERROR branch, so ERROR
                // falls to the generic 1.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", main + sid);
                String umac = UserInfoBean.getInstance().getUMac();
                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("umac", umac);
                map.put("sid", sid);
                map.put("mode", "1");
                map.put("token", token);
                map.put("main", main);
                map.put("sub", sub);
                map.put("pcode", pcode);
                SolrinorJsonBean bean = g.a(context, "partnerDelTerminalRel.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_DEL_TERMINAL_REL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

        }).start();

    }

    /**
     * 绑定终端
     *
     * @param sid  行为标识
     * @param code 终端类型
     * @param sn   终端sn
     */
    public void bindTerminal(final String sid, final String code, final String sn) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // This signs sn + sid. code is sent as given, and unlike addTerminal no name is
                // derived or sent.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sn + sid);
                String umac = UserInfoBean.getInstance().getUMac();
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sn", sn);
                map.put("sid", sid);
                map.put("code", code);
                map.put("umac", umac);
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerBindTerminal.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for bind are OK 0, OFFLINE 7, NODEV 5, ERRORCODE 2 and anything else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_BIND_TERMINAL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 获取终端列表
     *
     * @param sid 行为标识
     */
    public void getTerminalList(final String sid) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                String umac = UserInfoBean.getInstance().getUMac();

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                // The token covers sid alone, as in renameGateway.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sid);
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sid", sid);
                map.put("umac", umac);
                map.put("token", token);
                map.put("pcode", pcode);
                SolrinorJsonBean bean = g.a(context, "partnerGetTerminalList.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_LIST;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    String sk = bean.getSk();
                    // The terminal beans come from getTerminal() on the object g.a returns for biz
                    // and sk, not from getResult() as in getGatewayList.
                    List<TerminalInfoBean> terminalList = g.a(bean.getBiz(), sk).getTerminal();
                    // This is written before 0 is posted, mirroring getGatewayList. The NODEV (5)
                    // and ERRORCODE (2) branches leave the field untouched.
                    terminalListJsonChar = changeArrayDateToJsonToTerminal(terminalList, "OK");

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_LIST;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_LIST;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_LIST;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_LIST;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 修改终端名字
     *
     * @param sid  行为标识
     * @param name 修改终端的名字
     * @param sn   终端sn
     */
    public void renameTerminal(final String sid, final String name, final String sn) {
        new Thread(new Runnable() {


            @Override
            public void run() {

                // This signs sn + sid. The new name is sent unsigned, and, as in renameGateway, no
                // umac is sent.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sn + sid);

                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sn", sn);
                map.put("sid", sid);
                map.put("name", name);
                map.put("token", token);
                map.put("pcode", pcode);
                SolrinorJsonBean bean = g.a(context, "partnerSetTerminalName.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_RENAME;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_RENAME;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_RENAME;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_RENAME;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_RENAME;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 控制终端
     *
     * @param sid   行为标识
     * @param sn    终端sn
     * @param ocode 控制指令
     */
    public void controlTerminal(final String sid, final String sn, final String ocode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This signs sn + sid. ocode is passed through unchanged, is not part of the
                // token, and is not checked here.
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", sn + sid);
                String umac = UserInfoBean.getInstance().getUMac();
                String pcode = UserInfoBean.getInstance().getPcode();
                String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
                String macAddress = UserInfoBean.getInstance().getMacAddress();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("mac", macAddress);
                map.put("sn", sn);
                map.put("sid", sid);
                map.put("ocode", ocode);
                map.put("pcode", pcode);
                map.put("umac", umac);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerControlTerminal.do", map);

                if (bean == null) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    return;
                }

                // Codes for control are OK 0, OFFLINE 7, NODEV 5, ERRORCODE 2 and anything else 1.
                if (bean.getStatus().trim().equalsIgnoreCase("OK")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = 7;
                    handler.sendMessage(msg);

                } else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {

                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_GATEWAY_TERMINAL_CONTROL;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    // 将终端对象转为json的格式
    private String changeArrayDateToJsonToTerminal(List<TerminalInfoBean> terminals, String status) {
        // Each terminal becomes an object with code, name, sn and isaomrel, in list order; for
        // example, two terminals give {"terminalList":[{...},{...}],"status":"OK"}. An empty list
        // gives an empty terminalList array. A JSONException is printed and null is returned, and
        // the caller stores that null as is.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            for (int i = 0, size = terminals.size(); i < size; i++) {
                TerminalInfoBean terminal = terminals.get(i);
                String code = terminal.getCode();
                String name = terminal.getName();
                String sn = terminal.getSn();
                String isaomrel = terminal.getIsaomrel();

                JSONObject terminalJsonObject = new JSONObject();
                terminalJsonObject.put("code", code);
                terminalJsonObject.put("name", name);
                terminalJsonObject.put("sn", sn);
                // JSONObject.put with a null value removes the key, so a terminal whose isaomrel
                // is null produces an object without that key.
                terminalJsonObject.put("isaomrel", isaomrel);

                jsonArray.put(terminalJsonObject);
            }
            jsonObject.put("terminalList", jsonArray);
            jsonObject.put("status", status);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Flattens gateway beans into {"gateWayList":[...],"status":...}. Each gateway object holds
     * its own fields plus a nested "terminal" array; for example, one gateway with two terminals
     * gives one object whose terminal array has two entries. It returns null on JSONException.
     */
    private String changeArrayDateToJson(List<DeviceInfoBean> dates, String status) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            for (int i = 0, size = dates.size(); i < size; i++) {
                DeviceInfoBean date = dates.get(i);
                String name = date.getName();
                String sid = date.getSid();
                // The device's int status goes under "status" inside each gateway object, separate
                // from the outer string status. getInit() is stored under "ownerStatus".
                int deviceStatus = date.getStatus();
                int ownerStatus = date.getInit();
                String version = date.getVersion();
                String remark = date.getRemark();
                String inip = date.getInnerIP();
                String devicemac = date.getMacAddress();
                String ledStatus = date.getLedStatus();
                String soundStatus = date.getSoundLeadStatus();
                String type = date.getType();
                String alarmStatus = date.getAlarmStatus();
                String alarmStartTime = date.getAlarmStartTime();
                String alarmEndTime = date.getAlarmEndTime();

                JSONObject deviceJsonObject = new JSONObject();
                deviceJsonObject.put("name", name);
                deviceJsonObject.put("sid", sid);
                deviceJsonObject.put("status", deviceStatus);
                deviceJsonObject.put("ownerStatus", ownerStatus);
                deviceJsonObject.put("version", version);
                deviceJsonObject.put("remark", remark);
                deviceJsonObject.put("innerIP", inip);
                deviceJsonObject.put("macAddress", devicemac);
                deviceJsonObject.put("ledStatus", ledStatus);
                deviceJsonObject.put("soundLeadStatus", soundStatus);
                deviceJsonObject.put("type", type);
                deviceJsonObject.put("alarmStatus", alarmStatus);
                deviceJsonObject.put("alarmStartTime", alarmStartTime);
                deviceJsonObject.put("alarmEndTime", alarmEndTime);

                JSONArray terminaArray = new JSONArray();
                // The inner loop calls getTerminal() again for each index. Terminal objects here
                // add alarmCount, which the terminal-list JSON does not include.
                for (int j = 0, count = dates.get(i).getTerminal().size(); j < count; j++) {
                    TerminalInfoBean terminalInfo = dates.get(i).getTerminal().get(j);
                    JSONObject terminalObject = new JSONObject();
                    terminalObject.put("name", terminalInfo.getName());
                    terminalObject.put("code", terminalInfo.getCode());
                    terminalObject.put("sn", terminalInfo.getSn());
                    terminalObject.put("isaomrel", terminalInfo.getIsaomrel());
                    terminalObject.put("alarmCount", terminalInfo.getAlarmCount());

                    terminaArray.put(terminalObject);
                }
                deviceJsonObject.put("terminal", terminaArray);
                jsonArray.put(deviceJsonObject);
            }

            // The outer status is the caller's argument; the only caller, getGatewayList, always
            // passes "OK".
            jsonObject.put("gateWayList", jsonArray);
            jsonObject.put("status", status);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException has been caught and printed.
        return null;
    }
}
