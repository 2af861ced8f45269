/*
 * Runs a fan remote screen: it loads the remote's stored orders, then each of five buttons either
 * sends its stored order or, if that order is not learned yet, starts a learning session.
 * initLayout reads the token, title, kid and remote id from the launching Intent, and initData's
 * getListInfo fills a status and order field for each button from the server. Pressing an
 * unlearned button opens a full-screen popup and calls startLearn; if that succeeds, a Timer polls
 * queryLearnStatus every five seconds until the server reports code 0, which closes the popup and
 * reloads the orders. The shared timer field is cancelled through setNull before a new one is
 * made, on every button press, on popup dismissal, on rl_back and in onDestroy.
 */
package com.home.smart.cn.ui;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class AirfanInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBack;
    private RelativeLayout mAdd;
    private TextView mTitle;
    /**
     * Access token from the launching Intent, sent with the find, sendOrder, startLearn and
     * quitLearn requests; the status poll reads its token from stored preferences instead.
     */
    private String tokens = "";
    private String name = "";
    /**
     * Device key sent with sendOrder, startLearn, quitLearn and queryLearnStatus; the timer task
     * reads this field rather than a parameter.
     */
    String kid = "";
    private Button btn_on;
    private Button btn_off;
    private Button btn_high;
    private Button btn_middle;
    private Button btn_low;
    private ImageView iv_keyboard_center;
    /**
     * Falls back to 0 when the Intent has no remote_id extra; it is sent to find and to every
     * status poll.
     */
    private int mRemoteId;
    /**
     * Replaced each time showCenterNameWindow runs; mDismiss and mCLICKDismiss close whichever
     * popup is current.
     */
    private PopupWindow mCenterNamePopShow;
    private Vibrator mVibrator;
    private Button btn_voice_add;
    private Button btn_top;
    private Button btn_left;
    private Button btn_ok;
    private Button btn_right;
    private Button btn_down;
    /**
     * Per-button status from the server: 0 makes a press start learning, 1 makes it send the
     * stored order, and any other value, including the starting 10 before the list loads, only
     * shows a toast. Pairs: on=wind_on, home=wind_height, off=wind_off, back=wind_low,
     * subtract=wind_middle.
     */
    private int onState =10,homeState=10,offState=10,backState=10,subtractState=10,addState=10,leftState=10,okState=10,rightState=10,topState=10,downState=10;
    /**
     * Order strings paired with the status fields above; each is sent as-is to sendOrder when its
     * status is 1.
     */
    private String  onOrdder="",homeOrdder="",offOrdder="",backOrdder="",subtractOrdder="",addOrdder="",leftOrdder="",okOrdder="",rightOrdder="",topOrdder="",downOrdder="";
    /**
     * Holds at most one polling timer at a time; setNull cancels it and sets it back to null.
     */
    Timer timer = null;
    /**
     * Set from a successful startLearn reply and passed to every status poll; cleared to "" when
     * learning does not start.
     */
    private String orderName = "";
    private String remoteName = "";
    String result = "";
    String systemModel="";
    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        tokens = intent.getStringExtra("token");
        name = intent.getStringExtra("name");
        kid = intent.getStringExtra("kid");
        mRemoteId = intent.getIntExtra("remote_id", 0);
        return R.layout.actiivty_pulgn_fan ;
    }

    @Override
    protected void initView() {
        Log.i("LLL","空调");
        // Taken from the application context; onDestroy cancels any vibration still running.
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
       systemModel= BaseUitls.getSystemModel();
        iv_keyboard_center = (ImageView) findViewById(R.id.iv_keyboard_center);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(name);

        btn_on = (Button) findViewById(R.id.btn_on);
        btn_on.setOnClickListener(this);
        btn_high = (Button) findViewById(R.id.btn_high);
        btn_high.setOnClickListener(this);
        btn_off = (Button) findViewById(R.id.btn_off);
        btn_off.setOnClickListener(this);
        btn_low = (Button) findViewById(R.id.btn_low);
        btn_low.setOnClickListener(this);

        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        // Hidden and given no click listener, so this screen has no add action.
        mAdd.setVisibility(View.INVISIBLE);
        btn_middle = (Button) findViewById(R.id.btn_middle);
        btn_middle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The request is asynchronous: until its reply arrives every status stays 10, so a button
        // press only shows the tips_snece_6 toast.
        getListInfo(mRemoteId);
    }

    @Override
    public void onClick(View v) {
        // Each button case follows one pattern: stop any poll, vibrate for 500 ms, then branch on
        // that button's status field.
        switch (v.getId()) {
            case R.id.rl_back:
                Log.i("LLL", "rl_back");
                // Cancelling the timer before finish keeps the poll task from running after the
                // screen closes.
                setNull();
                finish();
                break;

            case R.id.btn_on:
                // Cancelling here means a new press always drops any poll started by an earlier
                // learning request.
                setNull();
                mVibrator.vibrate(500);
                // Example: status 0 opens the popup and starts learning for wind_on; status 1
                // sends onOrdder; a status such as 10 shows the toast.
                if (onState==0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "wind_on");
                }else  if (1==onState) {
                    SendCommand(kid,onOrdder);
                }else{
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            case R.id.btn_high:
                setNull();
                mVibrator.vibrate(500);
                if (homeState==0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "wind_height");
                }else  if (1==homeState) {
                    SendCommand(kid,homeOrdder);
                }else{
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            case R.id.btn_off:
                setNull();
                mVibrator.vibrate(500);
                if (offState==0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "wind_off");
                }else  if (1==offState) {
                    SendCommand(kid,offOrdder);
                }else{
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            case R.id.btn_low:
                setNull();
                mVibrator.vibrate(500);
                if (backState==0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "wind_low");
                }else  if (1==backState) {
                    SendCommand(kid,backOrdder);
                }else{
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_6));
                }
                break;

            case R.id.btn_middle:
                setNull();
                mVibrator.vibrate(500);
                if (subtractState==0) {
                    showCenterNameWindow();
                    getStudy(kid, 2, "wind_middle");
                }else  if (1==subtractState) {
                    SendCommand(kid,subtractOrdder);
                }else{
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no timer exists, so callers can invoke it unconditionally and more than
     * once.
     */
    private void setNull() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获得功能信息
     */

    private void getListInfo(int remoteId) {
        String url = "http://smarthome.example:8084/api/remote/find";
        Map<String, Object> params = new HashMap<>();
        params.put("remote_id", remoteId);
        // Sends remote_id as JSON with the Intent token; the reply holds one entry per learned or
        // learnable order.
        X3HttpUtils.getInstance().postXJson(url, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                LogUtils.json("LLL", info, false);
                TvBean tvBean = BaseUitls.getBean(info);
                List<TvBean.RspBean.OrdersBean> orders = tvBean.getRsp().getOrders();
                // Each entry's type picks which status/order pair it overwrites; types other than
                // the five wind_ values are ignored, and a later entry of the same type overwrites
                // an earlier one.
                for (int i = 0; i < orders.size(); i++) {
                    TvBean.RspBean.OrdersBean ordersBean = orders.get(i);
                    String type = ordersBean.getType();
                    int status = ordersBean.getStatus();
                    String order = ordersBean.getOrder();
                    if ("wind_on".equals(type)) {
                        onState = status;
                        onOrdder = order;
                    } else if ("wind_off".equals(type)) {
                        offState = status;
                        offOrdder = order;
                    } else if ("wind_low".equals(type)) {
                        backState = status;
                        backOrdder = order;
                    } else if ("wind_middle".equals(type)) {
                        subtractState = status;
                        subtractOrdder = order;
                    }
                    else if ("wind_height".equals(type)) {
                        homeState = status;
                        homeOrdder = order;
                    }
                }

            }

            @Override
            public void onFail(String strMsg) {
            }
        });
    }
    /**
     * 发送命令
     */
    private void SendCommand(String kid,String order) {
        String url = "http://smarthome.example:8084/api/remote/sendOrder";
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("order", order);
        X3HttpUtils.getInstance().postXJson(url, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                LogUtils.json("LLL", info, false);
                // A nonzero result from analysesNomal shows the tips_snece_7 toast; a result of 0
                // shows nothing.
                int analyses = BaseUitls.analysesNomal(info);
                if (analyses != 0) {
                    BaseUitls.showShortToast(AirfanInfoActivity.this, getResources().getString(R.string.tips_snece_7));
                }
                return;
            }
            @Override
            public void onFail(String strMsg) {
            }
        });
    }

    /**
     * 开始学习
     */
    private void getStudy(String kid, int type, final String btnStype) {
        Log.i("LLL", "开始学习" + "kid " + kid + " type " + type + " btnStype " + btnStype);

        String url = "http://smarthome.example:8084/api/remote/startLearn";
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("type", 2);
        X3HttpUtils.getInstance().postXJson(url, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                LogUtils.json("LLL", info, false);
                TvStudy tvStudy = BaseUitls.getTvStudy(info);
                int errCode = tvStudy.getErrCode();
                TvStudy.RspBean rsp = tvStudy.getRsp();
                // Polling starts only when both errCode is 0 and the reply code is 1; any other
                // combination clears the names and no timer is created.
                if (errCode == 0) {
                    int code = rsp.getCode();
                    if (code == 1) {
                        orderName = rsp.getOrderName();
                        remoteName = rsp.getRemoteName();
                        // Cancelling first ensures only one poll timer runs even if learning is
                        // started again before the last one finished.
                        setNull();
                        timer = new Timer();
                        //获取学习结果
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's own thread every 5000 ms, starting 1000 ms
                                // after scheduling, and passes the button's type string so the
                                // server knows which order is being learned.
                                getStute(AirfanInfoActivity.this.kid, mRemoteId, btnStype, remoteName, orderName);
                            }
                        }, 1000, 5000);// 在1000毫秒后执行此任务,任务每隔5000毫秒执行一次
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
            public void onFail(String strMsg) {
            }
        });
    }

    private void getCancleStudy(String kid) {
        String url = "http://smarthome.example:8084/api/remote/quitLearn";
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        X3HttpUtils.getInstance().postXJson(url, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                // 0 ends quietly, -2 shows an "error" toast, and any other value is ignored.
                int analyses = BaseUitls.analysesNomal(info);
                if (analyses == 0) {
                    return;
                } else {
                    if (analyses == -2) {
                        BaseUitls.showShortToast(AirfanInfoActivity.this, "error");
                    }
                }
            }

            @Override
            public void onFail(String strMsg) {
            }
        });
    }

    private void getStute(String kid, int remote_id, String type, String remoteName, String orderName) {
        Log.i("LLL", "获得学习状态参数 " + " kid " + this.kid + " remote_id " + remote_id + " type " + type + " remoteName " + remoteName + " orderName " + orderName);
        // Reads access_token from stored preferences, defaulting to "" when none is saved.
        String token = BaseUitls.getString(this,"access_token","");
        String url = "http://smarthome.example:8084/api/remote/queryLearnStatus";
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("remote_id", remote_id);
        params.put("type", type);
        params.put("remoteName", remoteName);
        params.put("orderName", orderName);
        X3HttpUtils.getInstance().postXJson(url, params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                LogUtils.json("LLL", info, false);
                TvGetStudy tvStudy = BaseUitls.getTvStudyStude(info);
                int errCode = tvStudy.getErrCode();
                TvGetStudy.RspBean rsp = tvStudy.getRsp();
                // Code 0 ends learning: mDismiss stops the poll and closes the popup, and
                // getListInfo reloads so the pressed button picks up its new status and order.
                if (errCode == 0) {
                    int compareCode = rsp.getCode();
                    if (compareCode == 0) {
                        mDismiss();
                        getListInfo(mRemoteId);
                    }
                }
            }

            @Override
            public void onFail(String strMsg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops vibration and the poll timer so neither outlives the activity.
        mVibrator.cancel();
        Log.i("LLL", "onDestroy");
        setNull();
    }
    /**
     * Shows a full-screen popup over the decor view; it is not focusable and ignores outside
     * touches, so only the tv_1 image closes it early through mCLICKDismiss.
     */
    private void showCenterNameWindow() {
        setShowTheme();
        View mmcontentView = LayoutInflater.from(this).inflate(R.layout.pop_full_screem, null);
        // 创建PopupWindow对象
        mCenterNamePopShow = new PopupWindow(mmcontentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView mIvClose = (ImageView) mmcontentView.findViewById(R.id.tv_1);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCLICKDismiss();
            }
        });
        mCenterNamePopShow.setFocusable(false);
        mCenterNamePopShow.setOutsideTouchable(false);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha is set to 1 here and again on dismiss, keeping the window fully opaque behind the
        // popup.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Sets the status bar to white_gray while the popup is showing; setTheme later restores
     * colorPrimaryDark on both bars.
     */
    private void setShowTheme() {
        if (systemModel.contains("vivo")){
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        }else {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        }
    }


    @Override
    protected void onResumes() {

    }

    /**
     * Called when the poll reports learning finished; unlike mCLICKDismiss it sends no quitLearn,
     * because the session already ended.
     */
    public void mDismiss() {
        setNull();
        setTheme();
        // The popup exists here because polling only starts from getStudy, which each button case
        // calls right after showCenterNameWindow.
        mCenterNamePopShow.dismiss();
    }

    /**
     * The user's close path: asks the server to quit learning, stops the poll and restores the bar
     * colours before closing the popup.
     */
    public void mCLICKDismiss() {
        getCancleStudy(kid);
        setNull();
        setTheme();
        mCenterNamePopShow.dismiss();
    }
    private void setTheme() {
        if (systemModel.contains("vivo")){
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark)).navigationBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }else {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark)).navigationBarBackground(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key, so it does nothing; rl_back is the way
        // out and also cancels the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else {
               Log.i("LLL" ,"onKeyDown");
        }
        return super.onKeyDown(keyCode, event);
    }


}
