/*
 * userLogin posts the credentials to partnerUserLogin.do on a new worker thread and maps the reply
 * status to an ITHKStatusListener code. It hands that code back as a Handler message, so the
 * listener runs on the thread that built the manager. On OK, the biz payload is decoded with the
 * reply's sk, and its account fields are written to UserInfoBean before the message is sent, so a
 * listener that sees 0 can start further requests at once.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.g;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the camera account in. A successful login stores uid, umac, pcode and this phone's id in
 * UserInfoBean, which every other manager sends with its requests.
 */
public class ITHKUserAccountManager {

    private final String TAG = ITHKUserAccountManager.class.getSimpleName();

    /**
     * The handler acts only on this what value and ignores any other.
     */
    private final int STATUS_USER_LOGIN = 0;

    private Context context;

    private ITHKStatusListener userLoginListener;

    public ITHKUserAccountManager(Context context) {
        this.context = context;
    }

    public void setUserLoginUListener(ITHKStatusListener userLoginListener) {
        this.userLoginListener = userLoginListener;
    }

    // Bound to the thread that creates the manager; the listener is called there.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATUS_USER_LOGIN) {
                if (userLoginListener != null)
                    userLoginListener.ithkStatus(msg.arg1);
                else
                    Log.e(TAG, "没有设置用户登录监听事件");
            }
        }
    };

    /**
     * 用户登录
     *
     * @param user  用户名
     * @param pwd   密码
     * @param type  账号类型
     * @param pcode 合作厂商代码
     */
    public void userLogin(final String user, final String pwd, final int type, final String pcode) {
        // The request blocks, so it runs off the caller's thread; each call starts its own thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This phone's id is the "mac" field of every request.
                String macAddress = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The token signs user name and partner code joined with no separator, e.g. user
                // "a" and pcode "b" sign "ab".
                String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", user + pcode);

                Map<String, String> map = new HashMap<String, String>();
                map.put("user", user);
                map.put("pwd", pwd);
                map.put("type", String.valueOf(type));
                map.put("mac", macAddress);
                map.put("client", "android");
                map.put("pcode", pcode);
                map.put("token", token);
                SolrinorJsonBean bean = g.a(context, "partnerUserLogin.do", map);

                // Mapping, with the status trimmed and compared ignoring case: null reply (no
                // network, unreachable, not JSON) gives -1, OK 0, ERRORCODE 2, NOUSR 6, ERRORPSD
                // 20, anything else 1.
                int code;
                if (bean == null) {
                    code = -1;
                } else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
                    // An unreadable payload yields an empty bean rather than null, so the code
                    // still becomes 0.
                    SolrinorJsonBean account = g.a(bean.getBiz(), bean.getSk());
                    UserInfoBean info = UserInfoBean.getInstance();
                    info.setUid(account.getUid());
                    info.setUMac(account.getUmac());
                    info.setPcode(pcode);
                    // Kept so later requests send the same phone id as the login did.
                    info.setMacAddress(macAddress);
                    code = 0;
                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
                    code = 2;
                } else if (bean.getStatus().trim().equalsIgnoreCase("NOUSR")) {
                    code = 6;
                } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {
                    code = 20;
                } else {
                    code = 1;
                }

                Message msg = handler.obtainMessage();
                msg.what = STATUS_USER_LOGIN;
                msg.arg1 = code;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
