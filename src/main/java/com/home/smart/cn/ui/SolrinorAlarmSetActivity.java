/*
 * Lets the user switch a camera's alarm (arming) and alarm sound on or off and view its alarm time
 * window. The device id, switch states and times arrive as string extras from the launching
 * intent. Each switch change calls ITHKDeviceManager for that sid, and the manager reports the
 * outcome through the listeners registered in onCreate. Tapping the time row opens
 * SolrinorSetTimeActivity for a result, and the returned times are written back into the label.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class SolrinorAlarmSetActivity extends AppCompatActivity
                           implements View.OnClickListener {
    private TextView tv_fu_title;
    private RelativeLayout rl_back;
    private RelativeLayout rl_add;
    private CheckBox ck_plice,ck_plice_voice;
    private RelativeLayout re_plice;
    private TextView tv_time;
    /**
     * Only sid and the four alarm values are assigned in this class; sid keys every device call
     * and is forwarded to the time screen.
     */
    private String sid,alarmStatus,alarmSoundStatus,alarmStartTime,
             alarmEndTime,name,remark,ledStatus,soundLeadStatus,
             cloudStatus,innerIP,sdcardTotal,sdcardAvailable,mac,ver;
    private ITHKDeviceManager ithkDeviceManager;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and the strings read below resolve against the
        // chosen locale.
        setLange();
        setContentView(R.layout.activity_alarm_settings);
        BaseUitls.getSystemModel();
        ithkDeviceManager = new ITHKDeviceManager(SolrinorAlarmSetActivity.this);
        Bundle bundle = getIntent().getExtras();
        sid = bundle.getString("sid");
        alarmStatus = bundle.getString("alarmStatus");
        alarmSoundStatus = bundle.getString("alarmSoundStatus");
        alarmStartTime = bundle.getString("alarmStartTime");
        alarmEndTime = bundle.getString("alarmEndTime");
        tv_time = (TextView)findViewById(R.id.tv_time);
        // The label joins the two times with a dash, e.g. "08:00" and "18:00" give "08:00-18:00".
        tv_time.setText(alarmStartTime +"-"+alarmEndTime);
        Log.i("NNN", "alarmStartTime "+ alarmStartTime + " alarmEndTime "+alarmEndTime);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title = (TextView)findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_i_bao_police));
        rl_add = (RelativeLayout)findViewById(R.id.rl_add);
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        rl_add.setVisibility(View.INVISIBLE);
        ck_plice = (CheckBox)findViewById(R.id.ck_plice);
        ck_plice_voice = (CheckBox)findViewById(R.id.ck_plice_voice);
        re_plice = (RelativeLayout)findViewById(R.id.re_plice);
        re_plice.setOnClickListener(this);
        // The checked states are restored before the listeners are attached, so setting them sends
        // no command to the device; "1" means on and any other value means off.
        if (alarmStatus.equals("1")){
            ck_plice.setChecked(true);
        }else {
            ck_plice.setChecked(false);
        }
        if (alarmSoundStatus.equals("1")){
            ck_plice_voice.setChecked(true);
        }else {
            ck_plice_voice.setChecked(false);
        }
        // Each toggle sends "on" or "off" for this sid; the result comes back through the listener
        // set further down, not from this call.
        ck_plice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ithkDeviceManager.changeDeviceAlarmStatusForSid(sid, "on");
                }else {
                    ithkDeviceManager.changeDeviceAlarmStatusForSid(sid, "off");
                }
            }
        });
        ck_plice_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ithkDeviceManager.changeDeviceAlarmSoundStatusForSid(sid,"on");
                }else {
                    ithkDeviceManager.changeDeviceAlarmSoundStatusForSid(sid,"off");
                }
            }
        });
        // Only code 0 gives feedback, a toast plus the home-refresh event; any other code is
        // ignored silently.
        ithkDeviceManager.setChangeDeviceAlarmStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int i) {
                if (i==0){
                    BaseUitls.showShortToast(SolrinorAlarmSetActivity.this, getResources().getString(R.string.tips_gig));
                    // Event 1001 with "3"/"Camera" is posted after every successful change, the
                    // same as in SolrinorOperateActivity.
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                }
            }
        });
        // Same handling as the alarm-status listener: success shows the toast and posts the
        // refresh event, other codes do nothing.
        ithkDeviceManager.setChangeDeviceAlarmSoundStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int i) {
                if (i == 0){
                    BaseUitls.showShortToast(SolrinorAlarmSetActivity.this, getResources().getString(R.string.tips_gig));
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.re_plice:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("sid", sid);
                bundle.putString("alarmStartTime", alarmStartTime);
                bundle.putString("alarmEndTime", alarmEndTime);
                intent.putExtras(bundle);
                intent.setClass(this, SolrinorSetTimeActivity.class);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 10; backing out or any other result leaves the
        // label as it was.
        if (requestCode ==10&&resultCode == 10){
            Log.i("NNN" ,"火来");
            Bundle bundle = data.getExtras();
            // These locals shadow the fields, so only the label changes; a later tap on the time
            // row still passes the times from the launching intent.
            String alarmStartTime = bundle.getString("alarmStartTime");
            String alarmEndTime =  bundle.getString("alarmEndTime");
            Log.i("NNN" ,"火来 "+alarmStartTime +" "+alarmEndTime);
            tv_time.setText(alarmStartTime +"-"+alarmEndTime);
        }

    }
    /**
     * "en" maps to Locale.US and "zh" to simplified Chinese; any other value leaves the current
     * configuration untouched.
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
        // The locale is set on the Resources' own configuration, then applied with
        // updateConfiguration and handed to BaseUitls to store.
        config.locale = locale;
        resources.updateConfiguration(config, dm);// 语言更换生效的代码!
        BaseUitls.saveLanguageSetting(this,locale);
    }
}
