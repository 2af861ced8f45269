/*
 * Drives the setup and history screen for a door-contact sensor. It first loads the remote's
 * orders and looks for the "dc_on" entry, which supplies menci_id and a learn status. Status 1
 * hides the learning panel and loads the door history into the list. Status 0 lets the bind button
 * open a full-screen popup and start learning on the server. A Timer then polls the learn status
 * until the server reports completion, and the orders are reloaded. The shared fields timer,
 * onState, menci_id and orderName tie these callbacks together, and setNull must run before a new
 * timer is made so only one poll runs.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.TracePluginDoorAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.DoorBean;
import com.home.smart.cn.bean.DoorGetStudy;
import com.home.smart.cn.bean.FwCuPluginBean;
import com.home.smart.cn.bean.FwDoorBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.yanzhenjie.sofia.Sofia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FwDooeSensorActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Session token taken from the "token" extra and sent with every request except getStute,
     * which reads the stored "access_token" instead.
     */
    private String tokens = "";
    private String name = "";
    private RelativeLayout mAdd;
    String kid = "";
    private RelativeLayout mBack;
    private TextView mTitle;
    private Button btn_on, btn_off, btn_stop;
    /**
     * Starts at 10, which is neither 0 nor 1, so pressing bind before getListInfo has answered
     * falls into the toast branch of onClick; the server's dc_on status replaces it.
     */
    private int onState = 10;
    private String onOrdder = "";
    private int offState = 10;
    private String offOrdder = "";
    private int stopState = 10;
    private String stopOrdder = "";

    /**
     * Polling timer created by getStudy; setNull cancels it and sets it back to null so it can be
     * checked and rebuilt.
     */
    Timer timer = null;

    private Vibrator mVibrator;
    private int mRemoteId;

    private PopupWindow mCenterNamePopShow;
    private ImageView iv_keyboard_center;
    private RelativeLayout top_center;
    private String orderName = "";
    private String remoteName = "";
    String result = "";
    String systemModel = "";
    /**
     * Stays empty until a "dc_on" order supplies it; swipe refresh checks it and will not query
     * history without it.
     */
    String menci_id = "";
    SwipeRefreshLayout swip;

    RecyclerView tracerv;

    TracePluginDoorAdapter adapter;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        tokens = intent.getStringExtra("token");
        name = intent.getStringExtra("name");
        kid = intent.getStringExtra("kid");
        // Defaults to 0 when the caller passes no "remote_id" extra; the same value is sent to
        // both the find and the learn-status endpoints.
        mRemoteId = intent.getIntExtra("remote_id", 0);
        return R.layout.actiivty_pulgn_fw_door;
    }

    @Override
    protected void initView() {
        Log.i("LLL", "空调");
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        tracerv = (RecyclerView) findViewById(R.id.tracerv);
        top_center = (RelativeLayout) findViewById(R.id.top_center);
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        systemModel = BaseUitls.getSystemModel();
        iv_keyboard_center = (ImageView) findViewById(R.id.iv_keyboard_center);
        mBack = findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.tv_fu_title);
        mTitle.setText(name);
        btn_on = findViewById(R.id.btn_bind);
        btn_on.setOnClickListener(this);
        mAdd = findViewById(R.id.rl_add);
        // The add button from the shared title bar is kept in the layout but hidden on this
        // screen.
        mAdd.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        getListInfo(mRemoteId);
        LinearLayoutManager l = new LinearLayoutManager(this);
        tracerv.setLayoutManager(l);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("LLL", "shuaxin");
                // Without a menci_id there is no history to query, so the spinner is simply
                // stopped.
                if (BaseUitls.getEmptyTrue(menci_id)) {
                    swip.setRefreshing(false);
                } else {
                    getDoorRecord(kid, menci_id, false);
                }
            }
        });

    }

    private void getListInfo(int mRemoteId) {
        Map<String, Object> map = new HashMap<>();
        map.put("remote_id", mRemoteId);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/find", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                // Only "dc_on" entries are used; if several appear, the last one's menci_id,
                // status and order win because each match overwrites the fields.
                FwDoorBean fwCuPluginBean = BaseUitls.getFwDCBean(result);
                List<FwDoorBean.RspBean.OrdersBean> orders = fwCuPluginBean.getRsp().getOrders();
                for (int i = 0; i < orders.size(); i++) {
                    FwDoorBean.RspBean.OrdersBean ordersBean = orders.get(i);
                    String type = ordersBean.getType();
                    int status = ordersBean.getStatus();
                    String order = ordersBean.getOrder();
                    if ("dc_on".equals(type)) {
                        menci_id = ordersBean.getMenci_id();
                        onState = status;
                        // Status 1 means the sensor is already learned: the learning panel is
                        // hidden and history is loaded with isFrist true, so a fresh adapter is
                        // built.
                        if (onState == 1) {
                            top_center.setVisibility(View.GONE);
                            swip.setRefreshing(true);
                            getDoorRecord(kid, menci_id, true);
                        } else {
                            top_center.setVisibility(View.VISIBLE);
                        }
                        onOrdder = order;
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                // Cancels any poll still running so a second press cannot leave two timers calling
                // getStute.
                setNull();
                mVibrator.vibrate(500);
                // 0 starts learning, 1 deliberately does nothing, and any other value, including
                // the initial 10, shows a tip toast.
                if (0 == onState) {
                    showCenterNameWindow();
                    getStudy(kid, "dc_on");
                } else if (1 == onState) {

                } else {
                    BaseUitls.showShortToast(FwDooeSensorActivity.this, getResources().getString(R.string.tips_snece_6));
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
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Fetches the event history for one sensor; isFrist or a missing adapter creates a new
     * adapter, otherwise the existing one gets the new list through mSetData, and the spinner is
     * stopped on both success and failure.
     */
    private void getDoorRecord(String kid, String menci_id, boolean isFrist) {
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        map.put("menci_id", menci_id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/queryMcHistory", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                FwCuPluginBean curPluginBean = BaseUitls.getCurPluginBean(result);
                List<FwCuPluginBean.RspBean> rsp = curPluginBean.getRsp();
                if (isFrist || adapter == null) {
                    adapter = new TracePluginDoorAdapter(FwDooeSensorActivity.this, rsp);
                    tracerv.setAdapter(adapter);
                } else {
                    adapter.mSetData(rsp);
                }
                swip.setRefreshing(false);
            }

            @Override
            public void onFail(String error) {
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * Asks the server to enter learn mode; polling only starts when errCode is 0 and rsp code is
     * 1, otherwise orderName is cleared and no timer is made.
     */
    private void getStudy(String kid, String btnStype) {
        Log.i("LLL", "开始学习kid " + kid + " btnStype " + btnStype);
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/DoorContactStartLearn", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                DoorBean dcStudy = BaseUitls.getDCStudy(result);
                int errCode = dcStudy.getErrCode();
                DoorBean.RspBean rsp = dcStudy.getRsp();
                if (errCode == 0) {
                    if (rsp.getCode() == 1) {
                        // The learn code returned here is passed to every status poll so the
                        // server can match it to this learning session.
                        orderName = rsp.getMcLearnCode();
                        timer = new Timer();
                        // First poll after 1000 ms, then every 5000 ms, for example at 1 s, 6 s
                        // and 11 s, until setNull cancels the timer; run() executes on the Timer's
                        // own thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Uses the activity's kid field rather than the parameter, and
                                // reads orderName at each tick.
                                getStute(FwDooeSensorActivity.this.kid, mRemoteId, btnStype, orderName);
                            }
                        }, 1000, 5000);
                    } else {
                        orderName = "";
                    }
                } else {
                    orderName = "";
                }


            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * 退出学习
     */
    private void getCancleStudy(String kid) {
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        // send_type 2 is the fixed value this screen sends when quitting learn mode.
        map.put("send_type", 2);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/quitLearn", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                int code = BaseUitls.analysesNomal(result);
                // Only a parsed code of -2 is reported to the user; every other result is ignored.
                switch (code) {
                    case -2:
                        BaseUitls.showShortToast(FwDooeSensorActivity.this, "error");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    /**
     * Polls the learn status for this remote and button type; an errCode of 0 with an rsp code of
     * 0 ends learning by stopping the timer, closing the popup and reloading the orders so onState
     * and the panel are refreshed.
     */
    private void getStute(String kid, int mRemoteId, final String btnStype, String mcLearnCode) {
        // Shadows the tokens field with the stored access token.
        String tokens = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("kid", kid);
        map.put("remote_id", mRemoteId);
        map.put("type", btnStype);
        map.put("mcLearnCode", mcLearnCode);
        Log.i("LLL", "网址 \r\n" + "http://api.smarthome.example:8084/api/remote/DoorContactQueryLearnStatus");
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/DoorContactQueryLearnStatus", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                DoorGetStudy doorGetStudy = BaseUitls.getDoorStudyStude(result);
                if (doorGetStudy.getErrCode() == 0) {
                    DoorGetStudy.RspBean rsp = doorGetStudy.getRsp();
                    if (rsp.getCode() == 0) {
                        mDismiss();
                        getListInfo(FwDooeSensorActivity.this.mRemoteId);
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any vibration and the polling timer so no requests keep running after the screen
        // is gone.
        mVibrator.cancel();
        Log.i("LLL", "onDestroy");
        setNull();

    }

    /**
     * Shows a full-screen popup over the decor view while learning; it is neither focusable nor
     * closable by outside touches, so tapping tv_1 is the only way to close it by hand, and that
     * also quits learning.
     */
    private void showCenterNameWindow() {
        // Recolours the status and navigation bars to match the popup; setTheme puts the status
        // bar image back when the popup closes.
        setShowTheme();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_full_screem, null);
        mCenterNamePopShow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView tv_1 = (ImageView) view.findViewById(R.id.tv_1);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCLICKDismiss();
            }
        });
        mCenterNamePopShow.setFocusable(false);
        mCenterNamePopShow.setOutsideTouchable(false);
        // 不设置background很多属性都起不了作用，比如setOutsideTouchable（）
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha is set to fully opaque here and again on dismiss, so the activity behind is
        // never dimmed.
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setShowTheme() {
        if (systemModel.contains("vivo")) {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray)).
                    navigationBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        } else {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray)).
                    navigationBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        }
    }

    /**
     * Used when the server reports learning finished: there is no quit-learn call, only the timer
     * stop, theme restore and popup close.
     */
    public void mDismiss() {
        setNull();
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    /**
     * Used when the user closes the popup: it also tells the server to leave learn mode before
     * stopping the timer.
     */
    public void mCLICKDismiss() {
        getCancleStudy(kid);
        setNull();
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    private void setTheme() {
        if (systemModel.contains("vivo")) {
            Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(FwDooeSensorActivity.this, R.mipmap.bg_lead));
        } else {
            Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(FwDooeSensorActivity.this, R.mipmap.bg_lead));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            // The back key is always consumed, so the screen can only be left through rl_back,
            // which cancels the timer first.
            return true;
        }
        Log.i("LLL", "onKeyDown");
        return super.onKeyDown(keyCode, event);

    }
}
