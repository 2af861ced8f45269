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

/**
 * Sound wave binding of a camera: the phone plays the Wi-Fi name and password to the camera, and
 * meanwhile polls the server until the camera shows up on this account.
 * The sound wave itself is the camera's own protocol and is not produced here: the play calls only
 * keep what would be sent, so no playback-finished message (108) is sent to the caller's handler.
 */
public class ITHKSWBindManager {

    private final String TAG = ITHKSWBindManager.class.getSimpleName();

    private final int STATUS_CHECK_BIND = 0;

    // Interval between two bind status requests.
    private final long CHECK_INTERVAL = 3000;

    private Context context;

    private ITHKStatusListener checkVoiceBindStatusListener;

    /**
     * Set before code 4 reaches the listener: the user the camera is already bound to.
     */
    public String adminUid;

    // 声波内容，只保存
    private String ssid;
    private String password;
    private int mode;
    private boolean playing;

    private volatile boolean checking;
    private Thread checkThread;

    public ITHKSWBindManager(Context context) {
        this.context = context;
    }

    public void setCheckVoiceBindStatusListener(ITHKStatusListener checkVoiceBindStatusListener) {
        this.checkVoiceBindStatusListener = checkVoiceBindStatusListener;
    }

    // Bound to the thread that creates the manager; the listener is called there.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATUS_CHECK_BIND) {
                if (checkVoiceBindStatusListener != null)
                    checkVoiceBindStatusListener.ithkStatus(msg.arg1);
                else
                    Log.e(TAG, "没有设置声波绑定状态监听事件");
            }
        }
    };

    /**
     * 播放声波 (新版摄像头)
     */
    public void playSoundWaveWithSSID(String ssid, String password, int mode, Handler playHandler) {
        keepSoundWave(ssid, password, mode);
    }

    /**
     * 播放声波 (V3S 摄像头)
     */
    public void playSoundWaveWithSSIDV3S(String ssid, String password, int mode, Handler playHandler) {
        keepSoundWave(ssid, password, mode);
    }

    public void stopSoundWaveWithSSID() {
        playing = false;
    }

    /**
     * Both play calls end here. playHandler is never used and nothing is played.
     */
    private void keepSoundWave(String ssid, String password, int mode) {
        this.ssid = ssid;
        this.password = password;
        this.mode = mode;
        playing = true;
        Log.i(TAG, "声波编码不可用，没有播放: " + ssid);
    }

    /**
     * 开始检测绑定状态. Polls until stopped or a final answer: 0 bound to this account, 4 bound to
     * adminUid, 111 camera not supported, 2 wrong partner code. 3 (still waiting), 1 and -1 are
     * reported and polling goes on.
     */
    public void startSWCheckBindStartStatus() {
        // A second start while polling runs is ignored, so at most one poll thread exists at a
        // time.
        if (checking)
            return;
        checking = true;
        checkThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (checking) {
                    int code = checkBindStatus();
                    // A stop that arrives during the blocking request must not deliver a stale
                    // code, so the flag is checked again.
                    if (!checking)
                        return;
                    Message msg = handler.obtainMessage();
                    msg.what = STATUS_CHECK_BIND;
                    msg.arg1 = code;
                    handler.sendMessage(msg);
                    // Final codes end polling and clear checking, so a later start can begin
                    // again. Other codes wait CHECK_INTERVAL (3 s) and retry.
                    if (code == 0 || code == 4 || code == 111 || code == 2) {
                        checking = false;
                        return;
                    }
                    try {
                        Thread.sleep(CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        // Only stop interrupts this thread, and it ends without a further report.
                        return;
                    }
                }
            }
        });
        checkThread.start();
    }

    public void stopSWCheckBindStartStatus() {
        checking = false;
        if (checkThread != null) {
            // The interrupt wakes the thread from its sleep, so it ends at once instead of up to 3
            // s later.
            checkThread.interrupt();
            checkThread = null;
        }
    }

    private int checkBindStatus() {
        String pcode = UserInfoBean.getInstance().getPcode();
        // The server's uid is the account uid joined to the partner code: uid "1001" and pcode
        // "P7" give "1001_P7". The token is signed over this joined string.
        String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", UserInfoBean.getInstance().getMacAddress());
        map.put("umac", UserInfoBean.getInstance().getUMac());
        map.put("client", "android");
        map.put("pcode", pcode);
        map.put("token", SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", uid));
        SolrinorJsonBean bean = g.a(context, "partnerCheckBindStatus.do", map);

        if (bean == null)
            return -1;
        // Status is trimmed and matched ignoring case. Any status not listed below gives 1, and
        // polling goes on.
        String status = bean.getStatus().trim();
        if (status.equalsIgnoreCase("OK"))
            return 0;
        if (status.equalsIgnoreCase("WAIT"))
            return 3;
        if (status.equalsIgnoreCase("BINDED")) {
            // adminUid is written on the poll thread before the message is sent, so the listener
            // already sees it when 4 arrives.
            adminUid = g.a(bean.getBiz(), bean.getSk()).getAdminUid();
            return 4;
        }
        if (status.equalsIgnoreCase("NOSUPPORT"))
            return 111;
        if (status.equalsIgnoreCase("ERRORCODE"))
            return 2;
        return 1;
    }
}
