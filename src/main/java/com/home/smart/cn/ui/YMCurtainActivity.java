/*
 * Shows one curtain motor on a gateway and sends it commands. initLayout reads the user, device
 * and gateway identifiers from the launching Intent, and initView binds the buttons and seek bar
 * to this activity. initData searches the SDK device list for the matching CurtainMotor and stores
 * it in mDevices; setOpen, setCurtainOpen and setCurProgress send nothing until that search has
 * found a device. onResumes fetches the on/off status over HTTP into mConvertValue, which the end
 * and open buttons use to choose the value they send.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.CurtainStatusBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.mqtt.model.device.DeviceControl;
import com.raldanor.smarthome.mqtt.model.device.StatusLevel;
import com.raldanor.smarthome.mqtt.model.device.StatusOnOff;
import com.raldanor.smarthome.mqtt.model.device.StatusSetLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YMCurtainActivity extends BaseActivity implements View.OnClickListener{

    RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mSett;
    private int mUserid;
    String tokens = "";
    private int mDeviceId;
    boolean switchStatus;
    int motorPos = 0;
    private ImageView btn_end,btn_puase,btn_open;
    private Button btn_reversal;

    private int iscommon;
    private String mDeviceName;
    private SeekBar sb;
    private int mProgress = 0;
    /**
     * Holds the matched motor from initData's callback; while it is null every control method
     * returns without sending.
     */
    Device mDevices = null;
    private int getOffline = 1;
    private int mYmGwOffline = 1;
    private int level = 0 ;
    private String ym_dev_id,ym_gateway_id;

    /**
     * Last status from getDevStatus, kept only when the response's errCode is 0. It stays 0 until
     * such a response arrives.
     */
    private int mConvertValue = 0;

    private ImageView iv_change_state;

    @Override
    protected int initLayout() {
        Intent intent=getIntent();
        mUserid=intent.getIntExtra("userid",0);
        mDeviceName=intent.getStringExtra("devicename");
        mDeviceId=intent.getIntExtra("deviceid",0);
        iscommon = intent.getIntExtra("iscommon",0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.actiivty_ym_curtain;
    }

    @Override
    protected void initView() {
        // The stored "offline" preference is parsed as an integer and defaults to "1"; a stored
        // value that is not numeric makes parseInt throw here.
        mYmGwOffline = Integer.parseInt(BaseUitls.getString(this, "offline", "1"));
        sb = findViewById(R.id.sb);
        Log.i("LLLL", "switchStatus " + switchStatus + " motorPos " + motorPos + " mDeviceId " + mDeviceId);
        tokens = BaseUitls.getString(this,"access_token","");
        // 返回键
        mBack = findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);

        mTitle = findViewById(R.id.tv_fu_title);
        mTitle.setText(mDeviceName);

        // 设置键
        mSett = findViewById(R.id.rl_add);
        mSett.setOnClickListener(this);

        btn_end  = findViewById(R.id.btn_end);
        btn_end.setOnClickListener(this);

        btn_puase  = findViewById(R.id.btn_puase);
        btn_puase.setOnClickListener(this);

        btn_open  = findViewById(R.id.btn_open);
        btn_open.setOnClickListener(this);

        btn_reversal = findViewById(R.id.btn_reversal);

        iv_change_state = findViewById(R.id.iv_change_state);

        // mProgress follows every change, but a command goes out only in onStopTrackingTouch, so a
        // whole drag sends one command. For example, dragging from 0 to 60 sends a single
        // StatusSetLevel carrying 60.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mProgress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                  Log.i("Gate","mProgress "+mProgress);

                  setCurProgress(mProgress);
            }
        });

    }

    @Override
    protected void initData() {

        Log.i("XGG"," 列表size -----------------------  ");
        DeviceManager.getDeviceList(new DeviceCallback() {
            @Override
            public void onSuccess(int i, List<Device> list) {

                Log.i("XGG"," 列表size -----------------------  "+list.size());
                for(int j = 0; j < list.size(); j++){
                    Device dev = list.get(j);
                    // A device matches only when type, numeric id and gateway all agree, so
                    // ym_dev_id must be a parsable integer string. There is no break, so if
                    // several devices match, the last one in the list wins.
                    if("CurtainMotor".equals(dev.getDeviceType()) && dev.getId() == Integer.parseInt(ym_dev_id) && dev.getGateway().equals(ym_gateway_id)){
                        mDevices = dev;
                        // The offline flag is copied from the matched device at the same time the
                        // device is stored.
                        getOffline = dev.getOffline();
                        dev.getStatus();

                        Log.i("XGG"," dev -----------------------  "+ dev.getGateway() +" " + dev.getId() +" "+dev.getName()+" "+dev.getMac()+" "+dev.getDeviceType()+" "+dev.getZonetype()+" ");
                    }


                }

            }

            @Override
            public void onFailure(int i, String s) {
              // A failed list request only logs, so mDevices stays null and the control buttons
              // and seek bar send nothing.
              Log.i("XGG"," errCode  "+i+" errMsg "+s);
            }
        });
    }

    @Override
    protected void onResumes() {
        getDevStatus(mDeviceId);
    }

    /**
     * Sends value as a StatusLevel addressed by ym_gateway_id and the parsed ym_dev_id. A nonzero
     * errCode in onSuccess shows the same toast as a transport failure.
     */
    public void setOpen(int value){
        if(mDevices != null){

            DeviceControl.DeviceBean bean = new DeviceControl.DeviceBean(new StatusLevel(mDevices, value),ym_gateway_id, Integer.parseInt(ym_dev_id));
            DeviceControl control = new DeviceControl(bean);

            DeviceManager.controlDevice(control, new UCallback() {
                @Override
                public void onSuccess(int errCode, String data) {
                    Log.i("Gate", errCode + " "+errCode+" data "+data);
                    if(errCode != 0){
                        BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                }
            });

        }



    }

    /**
     * Same send path as setOpen, except the value is wrapped in StatusOnOff. The end and open
     * buttons both use it.
     */
    public void setCurtainOpen(int value){

        if(mDevices != null){

            DeviceControl.DeviceBean bean = new DeviceControl.DeviceBean(new StatusOnOff(mDevices, value),ym_gateway_id, Integer.parseInt(ym_dev_id));
            DeviceControl control = new DeviceControl(bean);

            DeviceManager.controlDevice(control, new UCallback() {
                @Override
                public void onSuccess(int errCode, String data) {
                    Log.i("Gate", errCode + " "+errCode+" data "+data);

                    if(errCode != 0){
                        BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                }
            });

        }



    }

    /**
     * Same send path again with a StatusSetLevel; it receives the seek bar's final progress value.
     */
    public void setCurProgress(int value){
        if(mDevices != null){

            DeviceControl.DeviceBean bean = new DeviceControl.DeviceBean(new StatusSetLevel(mDevices, value),ym_gateway_id, Integer.parseInt(ym_dev_id));
            DeviceControl control = new DeviceControl(bean);

            DeviceManager.controlDevice(control, new UCallback() {
                @Override
                public void onSuccess(int errCode, String data) {
                    Log.i("Gate", errCode + " "+errCode+" data "+data);

                    if(errCode != 0){
                        BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    BaseUitls.showShortToast(YMCurtainActivity.this,getResources().getString(R.string.tips_curtain_operate_open_false));
                }
            });

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_add:

                // Forwards the same six extras this screen was started with, so the info screen
                // can address the same device and gateway.
                Intent intent=new Intent(this, YMCurtainInfoActivity.class);
                intent.putExtra("userid",mUserid);
                intent.putExtra("devicename",mDeviceName);
                intent.putExtra("deviceid",mDeviceId);
                intent.putExtra("iscommon",iscommon);
                intent.putExtra("ym_dev_id",ym_dev_id);
                intent.putExtra("ym_gateway_id",ym_gateway_id);
                startActivity(intent);

                break;

            case R.id.btn_end:
                // Sends the current mConvertValue back unchanged. If the last status was 1, it
                // sends 1.
                setCurtainOpen(mConvertValue);
                break;

            case R.id.btn_puase:
                // Sends the fixed level 2 through setOpen.
                setOpen(2);
                break;

            case R.id.btn_open:
                // sends the inverse of the current on/off state
                int val = 0;
                // Only a status of exactly 0 maps to 1; any other value, including 1, maps to 0.
                // Example: if the last status was 0, this sends 1, and if it was 1, it sends 0.
                // Before any status response arrives, mConvertValue is 0, so this sends 1.
                if(mConvertValue == 0)
                     val = 1;

                Log.i("Gate","关 "+val);
                setCurtainOpen(val);
                break;


        }
    }

    /**
     * 获取智能设备当前状态
     */
    private void getDevStatus(int dev_id) {
        // The request body carries dev_id, which is the mDeviceId from the Intent extras (default
        // 0). It does not use the ym_dev_id string that the control commands use.
        Map<String, Object> map = new HashMap<>();
        // Reads the token fresh on each call rather than using the tokens field set in initView.
        String token = BaseUitls.getString(YMCurtainActivity.this, "access_token", "");

        map.put("dev_id", dev_id);

        X3HttpUtils.getInstance().postNomalJson("http://api.example:8084/api/ym/getDevStatus", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("Gate", s);

                CurtainStatusBean bean = BaseUitls.toBean(s, CurtainStatusBean.class);
                int errCode = bean.getErrCode();
                int status = bean.getStatus();
                // A nonzero errCode leaves the previous mConvertValue in place, so the buttons
                // keep acting on the last successful status.
                if(errCode == 0){

                      mConvertValue = status;
                    Log.i("Gate","状态 mConvertValue "+mConvertValue);

                }

            }

            @Override
            public void onFail(String s) {
                // A failed request only logs, so mConvertValue keeps its earlier value.
                Log.i("Gate", s);
            }
        });

    }

}
