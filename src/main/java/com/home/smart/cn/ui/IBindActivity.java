/*
 * Plays the Wi-Fi name and password as a sound wave for a camera, polls the bind status and, on
 * success, opens SelectRoomActivity with the extras it received. initLayout reads the intent
 * extras, and initView starts an asynchronous fetch of existing devices into mMacList and builds a
 * 40-second countdown. Pressing next starts playback, the ripple animation and the timer together.
 * A status 0 from the bind listener is posted through handler as message 100, which stops the
 * feedback and leaves the screen, while onDestroy stops playback and polling.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.DeviceBean;
import com.home.smart.cn.bean.SolrinorBean;
import com.home.smart.cn.utils.CountDownButtonHelper;
import com.home.smart.cn.view.WaterRippleView;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKSWBindManager;
import com.solrinor.camera.control.ITHKStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi绑定
 */
public class IBindActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBack; //返回
    private TextView mTilte;   //表题
    /**
     * These strings are filled from intent extras in initLayout, and convertserice also picks
     * which sound-wave call bindSolrinor makes.
     */
    String converttype; //系列类别的键
    String convertserice; //系列类别
    String wifiname = "";   //Wifi名字
    String converTname;  //系列厂商名字

    String wifipwd = "";       //wifi密码

    private Button btn_next_step;  //点击下一步
    private boolean isSatrtLoading = false;  //开始绑定

    private WaterRippleView mWaterWrv; // 渐变动画
    private CountDownTimerSupport mTimer; //定时器

    String macAddress = "";   //Mac地址
    String sid = "";

    private ITHKDeviceManager itkDeivceManager;
    private ITHKSWBindManager ithkSWBind;
    List<DeviceBean> deviceBeanList;
    /**
     * Filled asynchronously by the device-list listener and passed as "list" to
     * SelectRoomActivity, so it holds only the addresses that have arrived by the time binding
     * succeeds.
     */
    ArrayList<String> mMacList; //Mac地址值集合
    CountDownButtonHelper helper;


    @Override
    protected int initLayout() {
        // getStringExtra returns null for a missing key, so wifiname and wifipwd lose their ""
        // initial values when the extra is absent.
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        wifiname = intent.getStringExtra("wifiname");
        wifipwd = intent.getStringExtra("wifipwd");
        Log.i("GGG", "  ----------------------------IBindActivity---------------------------------------- ");
        Log.i("GGG", "Wifi绑定界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converTname);
        return R.layout.activity_solrinor_bind;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        mMacList = new ArrayList<>();
        itkDeivceManager = new ITHKDeviceManager(this);
        ithkSWBind = new ITHKSWBindManager(this);
        // Requests page 1 with up to 100 devices; the outcome arrives through the listener
        // registered next, which reads the manager's deviceListJsonChar field.
        itkDeivceManager.getDeviceListPage(1, 100);
        itkDeivceManager.setGetDeivceListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Only status 0 is handled; any other status leaves mMacList empty.
                if (status == 0) {

                    // Parsed with fastjson, and every device's MAC is appended without filtering
                    // duplicates, so each further success callback appends the same addresses
                    // again.
                    SolrinorBean bean = JSON.parseObject(itkDeivceManager.deviceListJsonChar, SolrinorBean.class);
                    deviceBeanList = bean.getDeviceList();
                    for (int i = 0; i < deviceBeanList.size(); i++) {
                        mMacList.add(deviceBeanList.get(i).getMacAddress());

                    }
                    ///获取当前的设备个数
                    Log.i("GGG", "库里 size " + deviceBeanList.size());
                }
            }
        });

        mBack = (RelativeLayout) findViewById(R.id.rl_back);   //返回按钮
        mBack.setOnClickListener(this);
        mTilte = (TextView) findViewById(R.id.tv_fu_title); //表题
        mTilte.setText(getResources().getString(R.string.xpower_lead_pic));
        btn_next_step = (Button) findViewById(R.id.btn_next_step);//点击  下一步
        btn_next_step.setOnClickListener(this);
        mWaterWrv = (WaterRippleView) findViewById(R.id.wrv_water); //渐变动画
        // 40000 ms in total with a tick every 1000 ms, about 40 ticks; onTick sets the same label
        // on each tick rather than a remaining count.
        mTimer = new CountDownTimerSupport(Long.parseLong("40000"), Long.parseLong("1000"));
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //绑定倒计时
                btn_next_step.setText(getResources().getString(R.string.xpower_lead_pic2));
            }

            // Runs when 40 s pass without success and restores the button, but it does not stop
            // the bind status polling.
            @Override
            public void onFinish() {
                btn_next_step.setText(getResources().getString(R.string.xpower_lead_pic));
                mWaterWrv.stop();
                btn_next_step.setEnabled(true);
                Log.i("TTT", "时间到----");
            }
        });

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step://点击下一步
                // Playback starts before the UI feedback, and reset before start makes a repeated
                // press count from the full 40 s again. The button stays disabled until the timer
                // ends, binding succeeds or status 4 arrives.
                bindSolrinor(wifiname, wifipwd);  //绑定 wifiname wifipwd
                mWaterWrv.start();
                btn_next_step.setEnabled(false);
                mTimer.reset();
                mTimer.start();
                Log.i("TTT", "开始绑定----");
                break;
            case R.id.rl_back://返回
                // Stops the countdown and animation before finish() so the timer does not keep
                // running for a closed screen.
                if (mTimer != null) {
                    mTimer.stop();
                    btn_next_step.setEnabled(true);
                    mWaterWrv.stop();
                }
                finish();
                break;
        }
    }

    /**
     * 声波绑定摄像头
     *
     * @param wifiname 名称
     * @param wifipwd  密码
     */
    public void bindSolrinor(String wifiname, String wifipwd) {
        // "1" selects playSoundWaveWithSSID and any other value the V3S variant; both get handler,
        // which logs message 108 when playback ends.
        if (convertserice.equals("1")) {
            Log.i("GGG", "SolriNor 新版本---------------");
            ithkSWBind.playSoundWaveWithSSID(wifiname, wifipwd, 0, handler);
        } else {
            ithkSWBind.playSoundWaveWithSSIDV3S(wifiname, wifipwd, 0, handler);
            Log.i("GGG", "SolriNor 老版本---------------");
        }

        ithkSWBind.startSWCheckBindStartStatus();
        // Statuses -1, 2 and 3 only log. Statuses 111 and 1 show a dialog but leave the timer and
        // disabled button running, while status 4 resets the UI like success but stays on this
        // screen.
        ithkSWBind.setCheckVoiceBindStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                System.out.println("绑定状态->" + status);
                if (status == 0) {   //  成功了
                    Log.i("GGG", "ITHKStatus.kIS_OK");
                    // Success is posted to handler instead of handled here, and 100 is the code
                    // handleMessage switches on to reset the UI and navigate.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    handler.sendMessage(msg);
                } else if (status == -1) {   //超时
                    Log.i("GGG", "网络超时---------------");
                } else if (status == 111) {   //不支持的摄像机类型
                    Log.i("GGG", "不支持的摄像机类型---------------");
                    new SweetAlertDialog(IBindActivity.this).setTitleText("温馨提示").setContentText(getResources().getString(R.string.itk_BindSW_Toast_nozhichi)).show();   //该固件暂时不支持
                } else if (status == 4) {  // 已被别的用户绑定并且未收到管理员解绑指令
                    String str = "";
                    // adminUid is read from the bind manager after status 4 and shown to the user
                    // in the dialog text.
                    String adminUid = ithkSWBind.adminUid;
                    Log.i("GGG", "摄像头已被绑定，请联系管理员解绑" + adminUid);
                    str = "摄像头已被 " + adminUid + " 用户绑定，请手机截图并联系管理员解绑";
                    mTimer.stop();
                    btn_next_step.setText(getResources().getString(R.string.xpower_lead_pic));
                    mWaterWrv.stop();
                    btn_next_step.setEnabled(true);
                    new SweetAlertDialog(IBindActivity.this).setTitleText("温馨提示").setContentText(str).show();

                } else if (status == 2) { //合作厂商代码错误
                    Log.i("GGG", "合作厂商代码错误---------------");
                } else if (status == 1) { //提交参数信息错误
                    Log.i("GGG", "提交参数信息错误---------------");
                    new SweetAlertDialog(IBindActivity.this).setTitleText("温馨提示").setContentText("提交参数信息错误").show();

                } else if (status == 3) { //检测绑定状态
                    Log.i("GGG", "检测绑定状态---------------");
                }

            }
        });
    }


    /**
     * 声波绑定回调
     **/
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 108: { // 音波播放完毕回调这个
                    // arg1 carries the playback duration in milliseconds and is only logged.
                    Log.i("GGG", "播放声波所需要的事件的时间（毫秒）->" + msg.arg1);
                }
                break;
                case 100: { //绑定状态 wifi绑定
                    // Stopping the timer first keeps onFinish from touching the button after the
                    // screen moves on.
                    mTimer.stop();
                    btn_next_step.setText(getResources().getString(R.string.xpower_lead_pic));
                    mWaterWrv.stop();
                    btn_next_step.setEnabled(true);

                    Intent intent = new Intent();
                    // "mac", "devpassword" and "sid" are sent as empty strings, and convertserice
                    // is sent under both "convertserice" and "type".
                    intent.putExtra("mac", "");
                    intent.putExtra("converttype", converttype);
                    intent.putExtra("convertserice", convertserice);
                    intent.putExtra("type", convertserice);
                    intent.putExtra("devpassword", "");
                    intent.putExtra("sid", "");
                    intent.putStringArrayListExtra("list", mMacList);
                    intent.setClass(IBindActivity.this, SelectRoomActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen so going back from SelectRoomActivity skips
                    // the binding step.
                    finish();

                }
                break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and polling on every destroy, even when binding was never started.
        if (ithkSWBind != null) {
            ithkSWBind.stopSoundWaveWithSSID();
            ithkSWBind.stopSWCheckBindStartStatus();
        }

    }
}
