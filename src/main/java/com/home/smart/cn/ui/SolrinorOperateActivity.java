/*
 * Shows a camera's function screen: LED and voice-guide switches, a local-recording toggle icon,
 * and entries to alarm settings, alarm messages, playback and device info. The device state
 * arrives as string extras from the launching intent and is copied into fields in onCreate. Switch
 * and icon actions call ITHKDeviceManager for the sid, and the listeners registered on that
 * manager react to the returned code. The recording toggle shares storeStatus and mCtrolVideoState
 * between onClick and its listener: the click records which direction was requested, and the
 * listener updates the icon and storeStatus only when the device reports success. The navigation
 * rows forward sid and related values to other screens.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.Locale;

public class SolrinorOperateActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_fu_title;
    private RelativeLayout rl_back;
    private RelativeLayout re_plice;
    private RelativeLayout re_video;
    private RelativeLayout rl_add;
    private CheckBox ck_led;
    Context context;
    private ITHKDeviceManager ithkDeviceManager;
    private CheckBox ck_voice;
    private RelativeLayout re_police_bao;

    /**
     * Parsed from a string extra and sent on to IInfoActivity as an int.
     */
    private int mDeviceId;//设备标识
    private int mUserid;//用户Id
    private String mDeviceNames;//设备名称
    private String remark,ledStatus,soundLeadStatus,sid;
    private String alarmStatus,name,alarmSoundStatus,alarmStartTime,alarmEndTime;
    private String cloudStatus;
    private Button deleteBtn;
    private String init ="";
    private String type = "";
    private String ver,innerIP,mac,showAlarm;
    private String showOffLineModel,offlineModeStatus,definition;
    ImageView re_revideo;
    /**
     * Loaded once from R.anim.door_rotate_iv with a linear interpolator; it runs on the recording
     * icon while local storage is on.
     */
    private Animation animation;
    /**
     * storeStatus is "1" when local recording is on; it is changed only by the store-status
     * listener after a successful device call.
     */
    private String sdcardTotal,sdcardAvailable,sdcardStatus,storeStatus,showLocalStore;
    /**
     * Holds the state at the time of the click, true when recording was on and an "off" request
     * was sent, so the listener knows which way to flip the icon.
     */
    private boolean mCtrolVideoState;
    /**
     * Read with getInt and defaulting to 0, unlike the other extras, which are strings.
     */
    private int iscommon;//是否为通用模板
    private View parent;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and resource strings use the chosen locale.
        setLange();
        setContentView(R.layout.actiivty_i_opareate);
        BaseUitls.getSystemModel();
        context = SolrinorOperateActivity.this;
        // One manager per activity; all device calls and result listeners in this class go through
        // it.
        ithkDeviceManager = new ITHKDeviceManager(context);
        parent = LayoutInflater.from(this).inflate(R.layout.actiivty_i_opareate, null);
        rl_add = (RelativeLayout)findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            // parseInt throws NumberFormatException if the extra is absent or not a decimal
            // number, so the caller must send both ids as numeric strings.
            mUserid = Integer.parseInt(bundle.getString("userid"));
            mDeviceId = Integer.parseInt(bundle.getString("deviceid"));
            sid = bundle.getString("sid");
            mDeviceNames = bundle.getString("devicename");
            remark = bundle.getString("remark");
            ver = bundle.getString("ver");
            ledStatus = bundle.getString("ledStatus");//设备LED灯开关
            soundLeadStatus = bundle.getString("soundLeadStatus");//语音引导开关
            alarmStatus = bundle.getString("alarmStatus");//布防开关
            alarmSoundStatus = bundle.getString("alarmSoundStatus");//警报声音
            alarmStartTime = bundle.getString("alarmStartTime");//报警开始时间
            alarmEndTime = bundle.getString("alarmEndTime");//报警结束时间
            cloudStatus = bundle.getString("cloudStatus");//请求返回云状态的说明
            innerIP = bundle.getString("innerIP");//内网地址
            mac = bundle.getString("mac");//MAC地址
            init = bundle.getString("init");
            type = bundle.getString("type");
            showAlarm = bundle.getString("showAlarm");
            showOffLineModel = bundle.getString("showOffLineModel");
            offlineModeStatus = bundle.getString("offLineModeStatus");
            definition = bundle.getString("definition");//采集分辨率
            sdcardTotal = bundle.getString("sdcardTotal");//SD卡总容量
            sdcardAvailable = bundle.getString("sdcardAvailable");//SD卡剩余容量
            sdcardStatus = bundle.getString("sdcardStatus");//SD卡状态
            storeStatus = bundle.getString("storeStatus");//本地录像存储状态
            showLocalStore = bundle.getString("showLocalStore");
            iscommon = bundle.getInt("iscommon",0);
        }
        ck_led = (CheckBox)findViewById(R.id.ck_led);
        ck_voice = (CheckBox)findViewById(R.id.ck_voice);
        re_revideo = (ImageView) findViewById(R.id.re_revideo);
        re_revideo.setOnClickListener(this);
        re_plice = (RelativeLayout)findViewById(R.id.re_plice);
        re_plice.setOnClickListener(this);
        re_video =(RelativeLayout)findViewById(R.id.re_video);
        re_video.setOnClickListener(this);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title = (TextView)findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_i_police_fun));
        re_police_bao = (RelativeLayout)findViewById(R.id.re_police_bao);
        re_police_bao.setOnClickListener(this);
        // The states are set before the listeners are attached at the end of onCreate, so
        // restoring them sends no command; "1" means on, anything else off.
        if (ledStatus.equals("1")){
            ck_led.setChecked(true);
        }else {
            ck_led.setChecked(false);
        }
        if (soundLeadStatus.equals("1")){
            ck_voice.setChecked(true);
        }else {
            ck_voice.setChecked(false);
        }
        animation = AnimationUtils.loadAnimation(this, R.anim.door_rotate_iv);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        //本地录像存储状态
        if (storeStatus.equals("1")){
            re_revideo.setImageResource(R.mipmap.k_device_openxhdpi);
            re_revideo.startAnimation(animation);
        }else {
            re_revideo.setImageResource(R.mipmap.k_device_closexhdpi);
            re_revideo.clearAnimation();
        }
        ck_led.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i("NNN", "isChecked-------------- " + b+" "+sid);
                // The result of this call arrives in the LED listener, not here.
                if (b) {
                    ithkDeviceManager.changeDeviceLedStatusForSid(sid, "on");
                } else {
                    ithkDeviceManager.changeDeviceLedStatusForSid(sid, "off");

                }
            }
        });
        ck_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i("NNN", "ck_voice " + b+" sid "+sid);
                if (b) {
                    ithkDeviceManager.changeDeviceVoiceGuideForSid(sid, "on");
                } else {
                    ithkDeviceManager.changeDeviceVoiceGuideForSid(sid, "off");
                }
            }
        });
        // Code 0 gives a toast; codes 2, 1, 7 and -1 are only logged with their message strings;
        // any other code is ignored. Unlike the LED listener, this one posts no home-refresh
        // event.
        ithkDeviceManager.setChangeDevVoiceGuideListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int code) {
                if (code == 0) {
                    BaseUitls.showShortToast(context,"恭喜你，操作成功");
                }else if (code == 2){
                    Log.i("NNN" ,getResources().getString(R.string.itk_AlarmMessage_kIS_ErrorCode));
                } else if (code == 1) {
                    Log.i("NNN", getResources().getString(R.string.itk_AlarmMessage_kIS_Error));
                } else if (code == 7) {
                    Log.i("NNN", getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));
                } else if (code==-1){
                    Log.i("NNN" ,getResources().getString(R.string.itk_BindSW_Toast_networkerror));
                }
            }
        });

        // Any non-zero code shows the failure toast; only code 0 posts the home-refresh event.
        ithkDeviceManager.setChangeDevLedStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int code) {
                if (code==0){
                    BaseUitls.showShortToast(context,"恭喜你，操作成功");
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                }else {
                    BaseUitls.showShortToast(context,"失败");
                }
            }
        });
        ithkDeviceManager.setChangeLocalDeviceStoreStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int code) {
                if (code==0){
                    // Example: storeStatus was "1", so onClick sent "off" and set mCtrolVideoState
                    // true; on code 0 this branch stops the animation, sets storeStatus to "0" and
                    // shows the closed icon.
                    if (mCtrolVideoState){
                        re_revideo.clearAnimation();
                        storeStatus = "0";
                        re_revideo.setImageResource(R.mipmap.k_device_closexhdpi);
                    }else {
                        storeStatus = "1";
                        re_revideo.setImageResource(R.mipmap.k_device_openxhdpi);
                        re_revideo.startAnimation(animation);
                    }
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                }else {
                    BaseUitls.showShortToast(context,"操作失败");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Started without a result, so changes made on the alarm screen are not copied back
            // into this activity's alarm fields.
            case R.id.re_plice:
                Log.i("NNN" ,"re_plice");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("sid", sid);
                bundle.putString("alarmStatus", alarmStatus);
                bundle.putString("alarmSoundStatus", alarmSoundStatus);
                bundle.putString("alarmStartTime", alarmStartTime);
                bundle.putString("alarmEndTime", alarmEndTime);
                intent.putExtras(bundle);
                intent.setClass(context,SolrinorAlarmSetActivity.class);
                startActivity(intent);
                break;
            case R.id.re_police_bao:
                intent = new Intent();
                intent.setClass(context,AlarmMessageActivity.class);
                bundle = new Bundle();
                bundle.putString("sid", sid);
                bundle.putString("devname", mDeviceNames);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.re_revideo:
                Log.i("NNN" ,"re_revideo");
                // The request is the opposite of the current storeStatus; the icon does not change
                // until the listener reports success.
                if (storeStatus.equals("1")){
                    mCtrolVideoState = true;
                    ithkDeviceManager.changeDeivceLocalStoreStatusForSid(sid,"off");
                }else {
                    mCtrolVideoState = false;
                    ithkDeviceManager.changeDeivceLocalStoreStatusForSid(sid,"on");
                }
                break;
            case R.id.re_video:
                Log.i("NNN" ,"re_video");
                intent = new Intent();
                intent.setClass(context,PlayBackListActivity.class);
                bundle =  new Bundle();
                bundle.putString("sid", sid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_add:
                Log.i("NNN" ,"rl_add");
                // The ids and iscommon are sent as int extras, while this activity itself reads
                // userid and deviceid as strings.
                Intent intent_ = new Intent(this,IInfoActivity.class);
                intent_.putExtra("userid", mUserid);
                intent_.putExtra("sid", sid);
                intent_.putExtra("remark",remark);
                intent_.putExtra("deviceid", mDeviceId);
                intent_.putExtra("devicename", mDeviceNames);
                intent_.putExtra("iscommon",iscommon);
                startActivity(intent_);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the running icon animation before the activity is torn down.
        if (re_revideo!=null){
            re_revideo.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * "en" maps to Locale.US and "zh" to simplified Chinese; any other value leaves the
     * configuration as it is.
     */
    public void setLange(){
        String appLanguage = BaseUitls.getAppLanguage(this);
        if (appLanguage.equals("en")){
            setLocale(Locale.US);
        }else if (appLanguage.equals("zh")){
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }
    public void setLocale(Locale locale) {
        Resources resources = getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        // Changes the Resources' configuration in place, applies it with updateConfiguration, then
        // passes the locale to BaseUitls to store.
        config.locale = locale;
        resources.updateConfiguration(config, dm);// 语言更换生效的代码!
        BaseUitls.saveLanguageSetting(this,locale);
    }
}
