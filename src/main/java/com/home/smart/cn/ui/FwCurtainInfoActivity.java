/*
 * Drives an infrared curtain remote screen whose open, close and stop buttons are backed by HTTP
 * calls. Launch extras supply the token, name, kid and remote id. The remote's stored orders are
 * then fetched, which fills in a status and an order string for each button. A press sends the
 * stored order when that status is 1. When it is 0, a full-screen popup opens, learning starts on
 * the server, and a Timer polls the learn status until the server reports code 0; then the popup
 * closes and the orders reload. Every path shares the timer field, and setNull cancels it.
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

/**
 * 红外窗帘遥控界面
 */
public class FwCurtainInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_keyboard_center;
    private RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mAdd;
    /**
     * Access token from the Intent, sent with the find, send, start-learn and quit-learn requests;
     * the status poll reads a stored "access_token" preference instead.
     */
    private String tokens = "";
    private String name = "";
    /**
     * Sent as "kid" in every request; the comment in SendCommand marks it as the infrared code.
     */
    String kid = "";
    /**
     * Defaults to 0 when the launching Intent carries no "remote_id" extra.
     */
    private int mRemoteId;
    private Button btn_on;
    private Button btn_off;
    private Button btn_stop;
    /**
     * Each button's status starts at 10, which matches neither 0 nor 1, so a press before the find
     * response arrives only shows the tips_snece_6 toast. The response sets 0 (start learning) or
     * 1 (send the paired Ordder string).
     */
    private int onState=10;
    private String onOrdder="";
    private int offState=10;
    private String offOrdder="";
    private int stopState=10;
    private String stopOrdder="";
    /**
     * Holds at most one polling timer; getStudy calls setNull before creating a new one so an
     * older timer is never left running unreferenced.
     */
    Timer timer = null;
    /**
     * Returned by start-learn and passed back on every status poll; reset to empty when
     * start-learn reports an error or a code other than 1.
     */
    private String orderName = "";
    private String remoteName = "";
    String result="";
    /**
     * Recreated on each learn press and dismissed by mDismiss or mCLICKDismiss; it stays null
     * until the first learn press.
     */
    private PopupWindow mCenterNamePopShow;
    /**
     * Device model string, checked by the two status bar styling methods.
     */
    String systemModel = "";
    private Vibrator mVibrator;

    @Override
    protected int initLayout() {
        // getStringExtra returns null for absent keys, so tokens, name and kid may be null here
        // despite their "" initializers.
        Intent intent = getIntent();
        tokens = intent.getStringExtra("token");
        name = intent.getStringExtra("name");
        kid = intent.getStringExtra("kid");
        mRemoteId = intent.getIntExtra("remote_id", 0);
        return R.layout.actiivty_pulgn_fw_curtain;
    }

    @Override
    protected void initView() {
        Log.i("LLL","空调");
        // Gives 500 ms feedback on each button press and is cancelled in onDestroy.
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        systemModel = BaseUitls.getSystemModel();
        //        设备图标样式
        iv_keyboard_center = (ImageView) findViewById(R.id.iv_keyboard_center);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        //        设置标题
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(name);

        btn_on = (Button) findViewById(R.id.btn_on);
        btn_on.setOnClickListener(this);
        btn_off = (Button) findViewById(R.id.btn_off);
        btn_off.setOnClickListener(this);
        btn_stop = (Button) findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(this);
        //        添加设备按钮
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE hides the add button but keeps its layout space, unlike GONE.
        mAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // Until this request answers, all three statuses remain 10.
        getListInfo(mRemoteId);
    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onKeyDown swallows the hardware back key, so this view is the screen's way out;
            // polling is cancelled before finishing.
            case R.id.rl_back:
                Log.i("LLL","rl_back");
                setNull();
                finish();
                break;
            // Each button cancels any running poll, vibrates, then branches on its status.
            // Example: find sets onState to 0, so a press opens the popup and learns "curt_on".
            // Once learning completes and the list reloads with status 1, the same press sends
            // onOrdder.
            case R.id.btn_on:
                setNull();
                mVibrator.vibrate(500);
                if (onState==0){
                    showCenterNameWindow();
                    // The "curt_on" label travels through the timer to every status poll as its
                    // "type" field.
                    getStudy(kid,2,"curt_on");
                }else if (1==onState){
                    SendCommand(kid,onOrdder);
                }else {
                    BaseUitls.showShortToast(FwCurtainInfoActivity.this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            case R.id.btn_off:
                setNull();
                mVibrator.vibrate(500);
                if (offState==0){
                    showCenterNameWindow();
                    getStudy(kid,2,"curt_off");
                }else if (1==offState){
                    SendCommand(kid,offOrdder);
                }else {
                    BaseUitls.showShortToast(FwCurtainInfoActivity.this,getResources().getString(R.string.tips_snece_6));
                }
                break;
            case R.id.btn_stop:
                setNull();
                mVibrator.vibrate(500);
                if (stopState==0){
                    showCenterNameWindow();
                    getStudy(kid,2,"curt_stop");
                }else if (1==stopState){
                    SendCommand(kid,stopOrdder);
                }else {
                    BaseUitls.showShortToast(FwCurtainInfoActivity.this,getResources().getString(R.string.tips_snece_6));
                }
                break;
        }
    }

    /**
     * Does nothing when no timer exists, so every caller may invoke it unconditionally.
     */
    private void setNull() {
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Posts remote_id and walks the returned orders, assigning status and order by type. Types
     * other than the three curtain ones are ignored. A type absent from the response keeps the
     * button's previous values, and with duplicate types the later entry wins. On failure nothing
     * changes.
     */
    private void getListInfo(int id) {
        final Map<String, Object> data = new HashMap<>();
        data.put("remote_id", id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/find", data, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                TvBean mTvBean = BaseUitls.getBean(result);
                List<TvBean.RspBean.OrdersBean> orders = mTvBean.getRsp().getOrders();
                for (int i = 0; i < orders.size(); i++) {
                    TvBean.RspBean.OrdersBean order = orders.get(i);
                    String type = order.getType();
                    int status = order.getStatus();
                    String order1 = order.getOrder();
                    if("curt_on".equals(type)){
                        onState=status;
                        onOrdder=order1;
                    }else if("curt_off".equals(type)){
                        offState=status;
                        offOrdder=order1;
                    }else if("curt_stop".equals(type)){
                        stopState=status;
                        stopOrdder=order1;
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Posts kid, the stored order and send_type 2; a nonzero analysesNomal result shows the
     * tips_snece_7 toast, while zero shows nothing.
     */
    private void SendCommand(String kid, String order) {
        final Map<String, Object> data = new HashMap<>();
        data.put("kid", kid);//红外编码
        data.put("order", order);
        data.put("send_type", 2);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/sendOrder", data, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                int analysesNomal = BaseUitls.analysesNomal(result);
                if (analysesNomal!=0){
                    BaseUitls.showShortToast(FwCurtainInfoActivity.this, getResources().getString(R.string.tips_snece_7));
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Posts kid with type 2 and send_type 2 to start learning. Only errCode 0 together with rsp
     * code 1 stores the names and starts polling. Any other outcome clears the names and starts no
     * timer, so the popup shown by onClick stays until the user taps it.
     */
    private void getStudy(String kid, int send_type, final String btnStype) {
        Log.i("LLL","开始学习kid "+kid+" type "+send_type+" btnStype "+btnStype);
        final Map<String, Object> data = new HashMap<>();
        data.put("kid",kid);
        data.put("type",2);
        data.put("send_type", 2);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/startLearn", data, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                TvStudy tvStudy = BaseUitls.getTvStudy(result);
                int errCode = tvStudy.getErrCode();
                TvStudy.RspBean rsp = tvStudy.getRsp();
                if (errCode==0){
                    int code = rsp.getCode();
                    if (code==1){
                        //  启动定时器
                        orderName = rsp.getOrderName();
                        remoteName = rsp.getRemoteName();
                        //  循环接口请求调用已经得到的学习结果
                        setNull();
                        timer=new Timer();
                        // TimerTask runs on the Timer's own background thread: the first poll
                        // fires at 1 s, then at 6 s, 11 s and so on until cancelled.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Reads the kid field rather than the parameter; onClick passes
                                // that same field, so both hold one value.
                                getStute(FwCurtainInfoActivity.this.kid,mRemoteId,btnStype,remoteName,orderName);
                            }
                        },1000,5000);//1秒后开始调用，以后每五秒调用一次
                    }else {
                        orderName = "";
                        remoteName = "";
                    }
                }else {
                    orderName = "";
                    remoteName = "";
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Asks the server to quit learning. Only an analysesNomal result of -2 shows the "error"
     * toast; other nonzero results pass silently.
     */
    private void getCancleStudy(String kid) {
        final Map<String, Object> data = new HashMap<>();
        data.put("kid",kid);
        data.put("send_type", 2);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/quitLearn", data, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                int analysesNomal = BaseUitls.analysesNomal(result);
                if (analysesNomal!=0){
                    if (analysesNomal==-2){
                        BaseUitls.showShortToast(FwCurtainInfoActivity.this,  "error");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Performs one poll, authenticated by the stored "access_token" preference rather than tokens.
     * errCode 0 with rsp code 0 ends learning: mDismiss cancels the timer and closes the popup,
     * then the list reloads so the newly learned order is picked up. Any other reply leaves the
     * timer running for its next tick.
     */
    private void getStute(String kiding, int id, String btnStype, String remoteNames, String orderNames) {
        Log.i("LLL","获得学习状态参数  kid "+kid+" remote_id "+id+" type "+btnStype+" remoteName "+remoteNames+" orderName "+orderNames);
        final String access_token = BaseUitls.getString(FwCurtainInfoActivity.this, "access_token","");
        final Map<String, Object> data = new HashMap<>();
        data.put("kid",kiding);
        data.put("remote_id",id);
        data.put("type",btnStype);
        data.put("remoteName",remoteNames);
        data.put("orderName",orderNames);
        data.put("send_type", 2);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/queryLearnStatus", data, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("LLL", result, false);
                TvGetStudy tvStudyStude = BaseUitls.getTvStudyStude(result);
                int errCode = tvStudyStude.getErrCode();
                if (errCode==0){
                    if (tvStudyStude.getRsp().getCode()==0){
                        mDismiss();
                        getListInfo(mRemoteId);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops vibration and the poll timer so no requests fire after the screen is gone.
        super.onDestroy();
        mVibrator.cancel();
        Log.i("LLL","onDestroy");
        setNull();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the learning popup from being bypassed; rl_back remains
            // the exit.
            return true; //屏蔽返回键
        }
        Log.i("LLL","onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示全屏学习弹窗
     */
    private void showCenterNameWindow() {
        // Swaps the status bar colour, then shows a full-screen popup that neither takes focus nor
        // closes on outside touches, so tapping the tv_1 image is the user's only cancel. The
        // window alpha is set to 1 on show and again on dismiss, so no dimming is applied.
        setShowTheme();
        View mPopView = LayoutInflater.from(this).inflate(R.layout.pop_full_screem, null);
        mCenterNamePopShow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView mContent = (ImageView) mPopView.findViewById(R.id.tv_1);
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCLICKDismiss();
            }
        });
        mCenterNamePopShow.setFocusable(false);
        mCenterNamePopShow.setOutsideTouchable(false);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消半透明效果
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sets the status bar to white_gray while the popup is up; both branches of the model check
     * yield that same colour.
     */
    private void setShowTheme() {
        if (systemModel.contains("vivo")) {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        } else {
            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white_gray));
        }
    }

    /**
     * Used when a poll reports learning finished: it cancels the timer, restores the bar styling
     * and closes the popup. It must follow showCenterNameWindow, since the popup field starts
     * null.
     */
    public void mDismiss() {
        setNull();
        //提供消失方法
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    /**
     * Used for the user's tap on the popup: it first asks the server to quit learning, then
     * performs the same teardown as mDismiss.
     */
    public void mCLICKDismiss() {
        getCancleStudy(kid);
        setNull();
        //提供消失方法
        setTheme();
        mCenterNamePopShow.dismiss();
    }

    /**
     * Restores the screen's bars: bg_lead behind the status bar, with an iron navigation bar when
     * the model string matches the checked value and a white one otherwise.
     */
    private void setTheme() {
        if (systemModel.contains("vivo")) {
            Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(this, R.mipmap.bg_lead)).navigationBarBackground(ContextCompat.getColor(this, R.color.iron));
        } else {
            Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(this, R.mipmap.bg_lead)).navigationBarBackground(ContextCompat.getColor(this, R.color.white));
        }
    }
}
