/*
 * Drives a TV remote-control screen. On start it reads a token, title, kid and remote id from the
 * launching Intent, then fetches the remote's saved buttons and records a status and an order
 * string for each of eleven button types. A press on a button with status 1 posts the stored
 * order. Status 0 opens a full-screen popup and starts a learning session; a Timer then polls the
 * learning status every five seconds until the server reports code 0, after which the popup closes
 * and the button list is reloaded. Any other status, including the starting value 10 before the
 * list arrives, only shows a wait toast. The single timer field is shared by every press and is
 * cancelled through setNull before each new press, on close and in onDestroy, so at most one poll
 * is scheduled at a time.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.TvBean;
import com.home.smart.cn.bean.TvGetStudy;
import com.home.smart.cn.bean.TvStudy;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.yanzhenjie.sofia.Sofia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用电测遥控器
 */

public class TVInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private RelativeLayout mAdd;
    private RelativeLayout mBack;
    /**
     * Auth token taken from the token extra. It is sent with the list, send, learn and quit
     * requests, while status polling reads a stored access_token instead.
     */
    private String tokens = "";
    private String name = "";
    /**
     * Device identifier taken from the kid extra. Every send, learn, quit and status request
     * includes it.
     */
    String kid = "";
    /**
     * Per-button status from the remote's order list: 0 starts learning, 1 sends the stored order,
     * and anything else shows a wait toast. The starting value 10 keeps every button in the wait
     * branch until getListInfo fills it in.
     */
    private int onState = 10, homeState = 10, offState = 10, backState = 10, subtractState = 10, addState = 10, leftState = 10, okState = 10, rightState = 10, topState = 10, downState = 10;
    /**
     * Order string for each button, set together with its status by getListInfo and posted by
     * SendCommand when that status is 1.
     */
    private String onOrdder = "", homeOrdder = "", offOrdder = "", backOrdder = "", subtractOrdder = "", addOrdder = "", leftOrdder = "", okOrdder = "", rightOrdder = "", topOrdder = "", downOrdder = "";
    private Button btn_on, btn_home, btn_off, btn_back, btn_voice_add, btn_voice_subtract, btn_ok, btn_left, btn_right, btn_top, btn_down;
    /**
     * Remote id from the remote_id extra, 0 if the extra is absent. It is used to load the order
     * list and is sent with each learning-status poll.
     */
    private int mRemoteId;

    /**
     * Learning-status poll timer, null when no poll is scheduled. getStudy creates it and setNull
     * is the only place that cancels it.
     */
    Timer timer = null;
    /**
     * Names returned by a successful startLearn reply. Each poll tick reads them, and they are
     * cleared to empty when learning fails to start.
     */
    private String orderName = "";
    private String remoteName = "";

    String result = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the hardware Back
        // key does nothing and the screen closes only through the rl_back click.
        if (keyCode == 4) {
            return true;
        }
        Log.i("LLL", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 震动效果
     *
     * @param context
     * @param milliseconds 震动时间
     */
    public static void vibrate(Context context, long milliseconds) {
        // Looks up the system vibrator on each call rather than using mVibrator, so it works with
        // any Context passed in.
        android.os.Vibrator vib = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    @Override
    protected int initLayout() {
        // Extras are read before the layout id is returned. initView later uses name for the title
        // and initData uses mRemoteId.
        Intent intent = getIntent();
        tokens = intent.getStringExtra("token");
        name = intent.getStringExtra("name");
        kid = intent.getStringExtra("kid");
        mRemoteId = intent.getIntExtra("remote_id", 0);
        return R.layout.actiivty_pulgn_tv;
    }

    @Override
    protected void onResumes() {

    }

    private ImageView iv_keyboard_center;

    @Override
    protected void initView() {
        // The vibrator and device model are cached for every press. systemModel is later checked
        // for vivo whenever the status-bar colours change.
        mVibrator = (android.os.Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        systemModel = BaseUitls.getSystemModel();
        iv_keyboard_center = findViewById(R.id.iv_keyboard_center);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        // The decor view is the anchor the learning popup is shown over.
        parent = getWindow().getDecorView();
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(name);
        btn_on = (Button) findViewById(R.id.btn_on);
        btn_on.setOnClickListener(this);
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_off = (Button) findViewById(R.id.btn_off);
        btn_off.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        // The add button in the title bar is hidden on this screen.
        mAdd.setVisibility(View.INVISIBLE);
        btn_voice_subtract = (Button) findViewById(R.id.btn_voice_subtract);
        btn_voice_subtract.setOnClickListener(this);
        btn_voice_add = (Button) findViewById(R.id.btn_voice_add);
        btn_voice_add.setOnClickListener(this);
        // One shared touch listener serves the OK key and the four arrow keys, so the centre pad
        // image can show the pressed direction on ACTION_DOWN and reset on ACTION_UP.
        BtnOnPress btnOnPress = new BtnOnPress();
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnTouchListener(btnOnPress);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_left.setOnTouchListener(btnOnPress);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setOnTouchListener(btnOnPress);
        btn_top = (Button) findViewById(R.id.btn_top);
        btn_top.setOnTouchListener(btnOnPress);
        btn_down = (Button) findViewById(R.id.btn_down);
        btn_down.setOnTouchListener(btnOnPress);
    }

    /**
     * Touch handler for the centre pad. On DOWN it swaps the pad image, stops any learning poll
     * and vibrates for 500 ms. On UP it restores the normal image and acts on the key's status,
     * the same way onClick does for the other buttons.
     */
    private class BtnOnPress implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.btn_ok) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //震动
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_ok);
                    setNull();
                    mVibrator.vibrate(500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_nomal);
                    // Example: if the list reply gave tv_ok status 0, releasing OK opens the popup
                    // and starts learning with type tv_ok. Status 1 posts okOrdder instead, and
                    // status 10 (list not yet loaded) only shows a toast.
                    if (okState == 0) {
                        showCenterNameWindow();
                        getStudy(kid, 2, "tv_ok");
                    } else if (1 == okState) {
                        SendCommand(kid, okOrdder);
                    } else {
                        BaseUitls.showShortToast(TVInfoActivity.this, "操作太快等待片刻");
                    }
                }

            } else if (v.getId() == R.id.btn_left) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //震动
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_left);
                    setNull();
                    mVibrator.vibrate(500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_nomal);
                    if (leftState == 0) {
                        showCenterNameWindow();
                        getStudy(kid, 2, "tv_left");
                    } else if (1 == leftState) {
                        SendCommand(kid, leftOrdder);
                    } else {
                        BaseUitls.showShortToast(TVInfoActivity.this, "操作太快等待片刻");
                    }
                }
            } else if (v.getId() == R.id.btn_right) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_right);
                    //震动
                    setNull();
                    mVibrator.vibrate(500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_nomal);
                    if (rightState == 0) {
                        showCenterNameWindow();
                        getStudy(kid, 2, "tv_right");
                    } else if (1 == rightState) {
                        SendCommand(kid, rightOrdder);
                    } else {
                        BaseUitls.showShortToast(TVInfoActivity.this, "操作太快等待片刻");
                    }
                }
            } else if (v.getId() == R.id.btn_top) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_top);
                    //震动
                    setNull();
                    mVibrator.vibrate(500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_nomal);
                    if (topState == 0) {
                        showCenterNameWindow();
                        getStudy(kid, 2, "tv_top");
                    } else if (1 == topState) {
                        SendCommand(kid, topOrdder);
                    } else {
                        BaseUitls.showShortToast(TVInfoActivity.this, "操作太快等待片刻");
                    }
                }
            } else if (v.getId() == R.id.btn_down) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_down);
                    //震动
                    setNull();
                    mVibrator.vibrate(500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_keyboard_center.setImageResource(R.mipmap.tv_keyboard_nomal);
                    if (downState == 0) {
                        showCenterNameWindow();
                        getStudy(kid, 2, "tv_down");
                    } else if (1 == downState) {
                        SendCommand(kid, downOrdder);
                    } else {
                        BaseUitls.showShortToast(TVInfoActivity.this, "操作太快等待片刻");
                    }
                }
            }
            // Returning true consumes every event, so the buttons' own click handling never runs
            // and the actions happen only here, on ACTION_UP.
            return true;
        }
    }

    @Override
    protected void initData() {
        // Loads the remote's buttons once the view is ready. Until the reply arrives, every status
        // stays at 10.
        getListInfo(mRemoteId);
    }

    @Override
    public void onClick(View v) {
        // Each remote button first stops any running learning poll and vibrates, then learns,
        // sends or shows a toast according to its status. rl_back stops the poll and closes the
        // screen.
        switch (v.getId()) {
            case R.id.btn_on:
                setNull();
                mVibrator.vibrate(500);
                if (onState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "tv_on");
                } else if (1 == onState) {
                    SendCommand(kid, onOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.btn_home:
                setNull();
                mVibrator.vibrate(500);
                if (homeState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "tv_home");
                } else if (1 == homeState) {
                    SendCommand(kid, homeOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.btn_off:
                setNull();
                mVibrator.vibrate(500);
                if (offState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "tv_off");
                } else if (1 == offState) {
                    SendCommand(kid, offOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.btn_back:
                setNull();
                mVibrator.vibrate(500);
                if (backState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "tv_back");
                } else if (1 == backState) {
                    SendCommand(kid, backOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.btn_voice_add:
                setNull();
                mVibrator.vibrate(500);
                if (addState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "voice_add");
                } else if (1 == addState) {
                    SendCommand(kid, addOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.btn_voice_subtract:
                setNull();
                mVibrator.vibrate(500);
                if (subtractState == 0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "voice_subtract");
                } else if (1 == subtractState) {
                    SendCommand(kid, subtractOrdder);
                } else {
                    BaseUitls.showShortToast(this, "操作太快等待片刻");
                }
                break;
            case R.id.rl_back:
                Log.i("LLL", "rl_back");
                setNull();
                finish();
                break;
        }
    }

    private void setNull() {
        // The null check makes this a no-op when no timer exists. After cancelling, the field is
        // set to null so the next learn creates a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获取列表信息
     */
    private void getListInfo(int remote_id) {
        // Posts the remote id to the find endpoint. The reply's orders list sets the status and
        // order of each matching button type.
        Map<String, Object> map = new HashMap<>();
        map.put("remote_id", remote_id);
        X3HttpUtils.getInstance().postXJson("http://api.remote.example:8084/api/remote/find", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                LogUtils.json("LLL", msg, false);
                TvBean tvBean = BaseUitls.getBean(msg);
                List<TvBean.RspBean.OrdersBean> orders = tvBean.getRsp().getOrders();
                // Types are matched by exact string. Unknown types are skipped, a repeated type
                // keeps its last entry, and buttons missing from the list keep their previous
                // values.
                for (int i = 0; i < orders.size(); i++) {
                    TvBean.RspBean.OrdersBean ordersBean = orders.get(i);
                    String type = ordersBean.getType();
                    int status = ordersBean.getStatus();
                    String order = ordersBean.getOrder();
                    if ("tv_ok".equals(type)) {
                        okState = status;
                        okOrdder = order;
                    } else if ("tv_on".equals(type)) {
                        onState = status;
                        onOrdder = order;
                    } else if ("tv_off".equals(type)) {
                        offState = status;
                        offOrdder = order;
                    } else if ("voice_add".equals(type)) {
                        addState = status;
                        addOrdder = order;
                    } else if ("voice_subtract".equals(type)) {
                        subtractState = status;
                        subtractOrdder = order;
                    } else if ("tv_home".equals(type)) {
                        homeState = status;
                        homeOrdder = order;
                    } else if ("tv_back".equals(type)) {
                        backState = status;
                        backOrdder = order;
                    } else if ("tv_left".equals(type)) {
                        leftState = status;
                        leftOrdder = order;
                    } else if ("tv_right".equals(type)) {
                        rightState = status;
                        rightOrdder = order;
                    } else if ("tv_top".equals(type)) {
                        topState = status;
                        topOrdder = order;
                    } else if ("tv_down".equals(type)) {
                        downState = status;
                        downOrdder = order;
                    }
                }
            }

            // A failed request changes nothing, so every status keeps its earlier value.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 发送命令
     */
    private void SendCommand(String kid, String order) {
        // Posts the device id and the stored order to the send endpoint. A reply whose
        // analysesNomal result is non-zero shows a command-failed toast.
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        map.put("order", order);
        X3HttpUtils.getInstance().postXJson("http://api.remote.example:8084/api/remote/sendOrder", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                LogUtils.json("LLL", msg, false);
                int i = BaseUitls.analysesNomal(msg);
                if (i != 0) {
                    BaseUitls.showShortToast(TVInfoActivity.this, "命令失败");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 开始学习
     */
    private void getStudy(final String kid, int type, final String btnStype) {
        Log.i("LLL", "开始学习" + "kid " + kid + " type " + type + " btnStype " + btnStype);
        // The request's type is the literal 2, the value every caller passes. btnStype is not sent
        // here; it is carried into each status poll as the type instead.
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        map.put("type", 2);

        X3HttpUtils.getInstance().postXJson("http://api.remote.example:8084/api/remote/startLearn", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                LogUtils.json("LLL", msg, false);
                TvStudy tvStudy = BaseUitls.getTvStudy(msg);
                int errCode = tvStudy.getErrCode();

                // Polling starts only when errCode is 0 and rsp code is 1. Any other reply clears
                // the learned names and schedules nothing.
                if (errCode == 0) {
                    TvStudy.RspBean rspBean = tvStudy.getRsp();
                    if (rspBean.getCode() == 1) {
                        orderName = rspBean.getOrderName();
                        remoteName = rspBean.getRemoteName();

                        // Any earlier timer is cancelled first, so only one poll is ever
                        // scheduled.
                        setNull();
                        timer = new Timer();

                        // The task runs on the Timer's own thread. The first tick fires after 1000
                        // ms and then every 5000 ms, and each tick reads the current remoteName
                        // and orderName fields.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                getStute(kid, mRemoteId, btnStype, remoteName, orderName);

                            }
                        }, 1000, 5000);
                    } else {
                        orderName = "";
                        remoteName = "";
                    }
                } else {
                    orderName = "";
                    remoteName = "";
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 取消学习状态
     */
    private void getCancleStudy(String kid) {
        // Posts the device id to the quit-learning endpoint. A result of -2 shows an error toast;
        // other results are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);

        X3HttpUtils.getInstance().postXJson("http://api.remote.example:8084/api/remote/quitLearn", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                int i = BaseUitls.analysesNomal(msg);
                if (i == 0) {
                } else if (i == -2) {
                    BaseUitls.showShortToast(TVInfoActivity.this, "错误信息");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 获得状态
     */
    private void getStute(final String kid, int remote_id, String type, String remoteName, String orderName) {
        Log.i("LLL", "获得学习状态参数  " + "kid " + kid + " remote_id " + remote_id + " type " + type + " remoteName " + remoteName + " orderName " + orderName);
        // Unlike the other requests, this one authenticates with the access_token read through
        // BaseUitls.getString, which defaults to an empty string, rather than the token extra.
        final String access_token = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        map.put("remote_id", remote_id);
        map.put("type", type);
        map.put("remoteName", remoteName);
        map.put("orderName", orderName);
        X3HttpUtils.getInstance().postXJson("http://api.remote.example:8084/api/remote/queryLearnStatus", map, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String msg) {
                LogUtils.json("LLL", msg, false);
                TvGetStudy tvSuteStudy = BaseUitls.getTvStudyStude(msg);
                int errCode = tvSuteStudy.getErrCode();
                // Only errCode 0 with rsp code 0 ends learning: the poll stops, the popup closes
                // and the list is reloaded so the button's new status and order take effect. Any
                // other reply leaves the timer running for the next tick.
                if (errCode == 0) {
                    TvGetStudy.RspBean rspBean = tvSuteStudy.getRsp();
                    int Code = rspBean.getCode();
                    if (Code == 0) {
                        mDismiss();
                        getListInfo(mRemoteId);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any vibration still running and cancels the poll, so no tick fires after the
        // activity is gone.
        super.onDestroy();
        mVibrator.cancel();
        Log.i("LLL", "onDestroy");
        setNull();
    }

    /**
     * The learning popup. It is created by showCenterNameWindow, which every learn path calls
     * before getStudy, so it is already set when mDismiss or mCLICKDismiss runs.
     */
    private PopupWindow mCenterNamePopShow;

    private void showCenterNameWindow() {
        // The status bar turns white-gray while the popup covers the screen; setTheme restores it
        // when the popup closes.
        setShowTheme();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_full_screem, null);
        mCenterNamePopShow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView tv_renam = view.findViewById(R.id.tv_1);
        // Tapping the tv_1 image is how the user closes the popup, because the popup is not
        // focusable and ignores outside touches. This path also tells the server to quit learning.
        tv_renam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCLICKDismiss();
            }
        });
        mCenterNamePopShow.setFocusable(false);
        //点击弹窗外是否消失
        mCenterNamePopShow.setOutsideTouchable(false);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // Window alpha is set to 1 both on show and on dismiss, so the activity behind the popup
        // is never dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setShowTheme() {
        if (systemModel.contains("vivo")) {
            Sofia.with(this)
                    //调整状态栏颜色
                    .statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        } else {
            Sofia.with(this)
                    //调整状态栏颜色
                    .statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        }
    }

    /**
     * Closes the popup after a successful learn. It stops polling and restores the bar colours
     * without asking the server to quit learning.
     */
    public void mDismiss() {
        setNull();
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    /**
     * Closes the popup at the user's request. It asks the server to quit learning, stops polling
     * and restores the bar colours.
     */
    public void mCLICKDismiss() {
        getCancleStudy(kid);
        setNull();
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    private void setTheme() {
        // Sets both the status and navigation bars to colorPrimaryDark. The vivo branch and the
        // other branch apply the same colours.
        if (systemModel.contains("vivo")) {
            Sofia.with(this)
                    //调整状态栏颜色
                    .statusBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .navigationBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        } else {
            Sofia.with(this)
                    //调整状态栏颜色
                    .statusBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .navigationBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Cached in initView. It gives the 500 ms press feedback and is cancelled in onDestroy.
     */
    private Vibrator mVibrator;
    private View parent;
    /**
     * Device model string from BaseUitls.getSystemModel, set in initView. setShowTheme and
     * setTheme call contains on it, so it must be non-null by then.
     */
    String systemModel = "";
}
