/*
 * Lets the user pick an open, pause or close state for one device and passes that choice, as
 * action and opt strings, to the automation-editing screens. The device's identity and the "auto"
 * mode come from intent extras, and initView uses device_series and device_type to decide whether
 * the pause and close rows are shown. Each state row sets status, action and opt and shows its
 * check icon. The add button then builds a bean from those fields, posts it over RxBus under a key
 * chosen by auto, opens the matching edit screen and finishes. Until a state row has been tapped,
 * the add button only shows a toast.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.AutoActiveBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.bean.YMDevBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.raldanor.smarthome.mqtt.model.device.Devices;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

public class AutoOpenActivity extends BaseActivity implements View.OnClickListener{
    /**
     * re_open, re_puase and re_close are the selectable state rows; rl_add confirms the choice,
     * and mBack closes the screen without sending anything.
     */
    private RelativeLayout re_open, re_puase, re_close,rl_add,mBack;
    /**
     * Check marks beside the open, pause and close rows, shown and hidden by the click handler.
     */
    private ImageView iv_open_right,iv_pause_right,iv_stop_right;
    private TextView tv_store,mTitle;
    int device_id = 0;
    String device_name = "";
    int device_series = 0;
    String device_type = "";
    String mOpt = "";
    /**
     * Mode from the "auto" extra. onClick recognises "condition", "active", "alteractive" and
     * "altercondition", and its series-7 branches treat "condition" and "altercondition" the same
     * way.
     */
    private String auto;
    /**
     * Used only on series-7 paths to build a Devices for RxBus. There ym_dev_id must hold a
     * decimal integer, or Integer.parseInt throws.
     */
    private String ym_gateway_id;
    private String ym_dev_id;
    /**
     * status, action and opt are written by the state rows and read by rl_add; they start out
     * empty.
     */
    String status = "";
    String action = "";
    String opt = "";
    /**
     * Set true by any state row and false by back. rl_add posts only while it is true.
     */
    private boolean mNotOperation = false;

    @Override
    protected int initLayout() {
        Intent intent =  getIntent();
        device_id = intent.getIntExtra("device_id",0);
        device_series = intent.getIntExtra("device_series",0);
        // getStringExtra returns null for a missing extra, so these fields, including
        // device_name's initial empty string, can become null.
        device_type= intent.getStringExtra("device_type");
        auto = intent.getStringExtra("auto");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        device_name = intent.getStringExtra("device_name");
        return R.layout.actiivty_sence_choose_auto;
    }

    @Override
    protected void initView() {
        // The "auto" extra must be present, because equals on a null auto throws here. Only the
        // log tag differs between the branches.
        if (auto.equals("condition")){
            Log.i("QWE","控制选择----"+auto+"\r\n device_name "+device_name+" device_series "+device_series+" device_type "+device_type);
        }else{
            Log.i("AHK","控制选择------"+auto+"\r\n device_name "+device_name+" device_series "+device_series+" device_type "+device_type);
        }
        tv_store =(TextView) findViewById(R.id.tv_store);
        iv_open_right = (ImageView)findViewById(R.id.iv_open_right);
        iv_pause_right= (ImageView)findViewById(R.id.iv_pause_right);
        iv_stop_right = (ImageView)findViewById(R.id.iv_stop_right);
        rl_add =(RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        re_open =(RelativeLayout) findViewById(R.id.re_open);
        re_open.setOnClickListener(this);
        re_puase =(RelativeLayout) findViewById(R.id.re_pause);
        re_puase.setOnClickListener(this);
        re_close =(RelativeLayout) findViewById(R.id.re_close);
        re_close.setOnClickListener(this);
        mBack =(RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_condition));
        // Only this block makes the pause or close rows visible, and re_open is never changed. For
        // example, series 7 type "32" shows pause and close, types "37" and "33" show close only,
        // and any other series-7 type hides close. Under series 6, a type other than "10" or "15"
        // changes nothing. For series 6 and 7, device_type must not be null.
        if (device_series == 6){
            if (device_type.equals("10")){  //窗帘电机，电动门 这个情况是不显示暂停
                re_close.setVisibility(View.VISIBLE);
            }else if (device_type.equals("15")){ //升降窗搜门
                re_puase.setVisibility(View.VISIBLE);
                re_close.setVisibility(View.VISIBLE);
            }
        }else if (device_series == 7){
            if (device_type.equals("37")||device_type.equals("33")){
                re_close.setVisibility(View.VISIBLE);
            }else if (device_type.equals("32")){
                re_puase.setVisibility(View.VISIBLE);
                re_close.setVisibility(View.VISIBLE);
            }else{
                re_close.setVisibility(View.INVISIBLE);
            }
        }else{
            re_close.setVisibility(View.VISIBLE);
        }
        tv_store.setText(getResources().getString(R.string.xpower_i_store));
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_open:
                // Series 6 uses MotorOpt, with opt reversed for type "15" (CLOSE on open). Series
                // 2 uses PANEL/OPEN. Series 7 in a condition mode uses MotorOpt with a comparison
                // word for types "28" and "25" and OPEN for the rest; in other modes it uses
                // doSwitch with "1". Every other series uses doSwitch with "1".
                mNotOperation = true;
                status = "开";
                iv_open_right.setVisibility(View.VISIBLE);
                if (device_series==6){
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    action = "MotorOpt";
                    if ("15".equals(device_type)){
                        opt = "CLOSE";
                    }else {
                        opt = "OPEN";
                    }
                    mOpt = BaseUitls.getOptSendData("opt", "OPEN", "MotorOpt");
                }else if (device_series==2){ //lux 底板打开动作
                    action = "PANEL";
                    opt ="OPEN";
                }else if (device_series==7){
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    if ("condition".equals(auto)||"altercondition".equals(auto)){ //控制的条件
                        if (device_type.equals("28")||device_type.equals("25")){
                            action = "MotorOpt";
                            opt = "大于";
                        }else if (device_type.equals("35")||device_type.equals("37")){
                            action = "MotorOpt";
                            opt = "OPEN";
                        }else{
                            action = "MotorOpt";
                            opt = "OPEN";
                        }
                    }else{ //动作
                        action = "doSwitch";
                        opt = "1";
                    }

                }else{
                    action = "doSwitch";
                    opt = "1";
                }
                iv_stop_right.setVisibility(View.INVISIBLE);
                break;
            case R.id.re_pause: //暂停
                mNotOperation = true;
                status = "暂停";
                iv_pause_right.setVisibility(View.VISIBLE);
                iv_open_right.setVisibility(View.INVISIBLE);
                iv_stop_right.setVisibility(View.INVISIBLE);
                // For series 7, only type "32" sets MotorOpt/STOP. Any other series-7 type keeps
                // the action and opt from an earlier tap (or empty ones), while status still
                // becomes the pause text.
                if (device_series == 7){
                    if (device_type.equals("32")) {
                        action = "MotorOpt";
                        opt = "STOP";
                    }
                }else{
                    action = "MotorOpt";
                    opt = "STOP";
                }
                break;
            case R.id.re_close: //关
                mNotOperation = true;
                status = "关";
                iv_open_right.setVisibility(View.INVISIBLE);
                // Mirrors the open branch: series 6 type "15" gets OPEN and other series-6 types
                // CLOSE, series 2 gets PANEL/CLOSE, and series 7 in a condition mode gets a
                // comparison word for "28" and "25" and CLOSE for the rest. Every other case gets
                // doSwitch with "0".
                if (device_series ==6){
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    action = "MotorOpt";
                    if ("15".equals(device_type)){
                        opt ="OPEN";
                    }else {
                        opt ="CLOSE";
                    }
                }else if(device_series ==2){ //lux底板关闭动作
                    action = "PANEL";
                    opt ="CLOSE";
                }else if (device_series == 7){
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    if ("condition".equals(auto)||"altercondition".equals(auto)){
                        if (device_type.equals("28")||device_type.equals("25")){
                            action = "MotorOpt";
                            opt = "小于";
                        }else if (device_type.equals("35")||device_type.equals("37")) {
                            action = "MotorOpt";
                            opt = "CLOSE";
                        }else{
                            action = "MotorOpt";
                            opt = "CLOSE";
                        }
                    }else{
                        action = "doSwitch";
                        opt = "0";
                    }
                }else{
                    action = "doSwitch";
                    opt = "0";
                }
                iv_stop_right.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_back:
                mNotOperation = false;
                finish();
                break;
            case R.id.rl_add:
                // Without a prior state tap the fields are still empty, so a toast asks for a
                // choice instead of posting.
                if (mNotOperation) {
                    if ("condition".equals(auto)) {
                        //设备条件
                        Log.i("QWE","条件发送\r\n device_series "+device_series+" device_type "+device_type+" device_name "+device_name+" action "+action+" opt "+opt+" status "+status);
                        // For series 7 a second event carries a Devices built from ym_dev_id and
                        // ym_gateway_id, so the condition screen also receives that device. Other
                        // series post only the bean.
                        if (device_series ==7){
                            if (opt.equals("OPEN")){
                            }
                            SenceListBeanA bean = new SenceListBeanA(device_id,device_series,device_type,device_name,action,opt,status);
                            RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO,bean);
                            RxBus.getDefault().post(CommonUtils.RXBUS_YM_CONDITION,new Devices(Integer.parseInt(ym_dev_id),ym_gateway_id,"1"));
                            startActivity(new Intent(this, AutoAddSenceActivity.class));
                        }else{
                            SenceListBeanA bean = new SenceListBeanA(device_id,device_series,device_type,device_name,action,opt,status);
                            RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO,bean);
                            startActivity(new Intent(this, AutoAddSenceActivity.class));
                        }
                    } else if ("active".equals(auto)) { //设备自动控制的条件选择动作
                        Log.i("WERT","条件发送\r\ndevice_id "+device_id+" device_series " + device_series + " device_type " + device_type + " device_name " + device_name + " action " + action + " opt " + opt + " status " + status);
                        if (device_series ==7){
                            AutoActiveBean bean = new AutoActiveBean(device_id, device_series, device_type, device_name, action, opt, status);
                            RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO_ACTIVE, bean);
                            // Only an integer opt is forwarded as a YMDevBean. For example, open
                            // on series 7 in "active" mode sets doSwitch/"1", which matches and
                            // becomes YMDevBean(1, ...). Pause on type "32" sets "STOP", which
                            // fails the regex and is skipped, so parseInt never sees it.
                            if (opt.matches("-?\\d+")) {
                                YMDevBean ymDevBean = new YMDevBean(Integer.parseInt(opt),new Devices(Integer.parseInt(ym_dev_id), ym_gateway_id, "1"));
                                RxBus.getDefault().post(CommonUtils.RXBUS_YM_DEVLIST, ymDevBean);
                            }
                            startActivity(new Intent(this, AutoAddSenceActivity.class));
                        }else{
                            AutoActiveBean bean = new AutoActiveBean(device_id, device_series, device_type, device_name, action, opt, status);
                            RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO_ACTIVE, bean);
                            startActivity(new Intent(this, AutoAddSenceActivity.class));
                        }
                    } else if ("alteractive".equals(auto)) { //修改条件控制
                        SenceListBeanA bean = new SenceListBeanA(device_id,device_series,device_type,device_name,action,opt,status);
                        RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO_ALTER_ACTIVE, bean);
                        startActivity(new Intent(this, AlterAutoSenceAtivity.class));
                    } else if ("altercondition".equals(auto)) { //修改动作控制
                        Log.i("XGG","添加动作\r\ndevice_id " +device_id+" device_series "+device_series+" device_type "+device_type+" device_name "+device_name+" action "+action+" opt "+opt+" status "+status);
                        AutoActiveBean bean = new AutoActiveBean(device_id, device_series, device_type, device_name, action, opt, status);
                        RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO_ALTER_CONDITION, bean);
                        startActivity(new Intent(this, AlterAutoSenceAtivity.class));
                    }
                    // Runs for any auto value, so an unrecognised mode closes the screen without
                    // posting anything.
                    finish();

                }else {
                    BaseUitls.showShortToast(this,getResources().getString(R.string.tips_snece_1));
                }
                break;
        }
    }
}
