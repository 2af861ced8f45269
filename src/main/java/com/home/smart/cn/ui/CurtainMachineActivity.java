/*
 * Controls a curtain motor: three buttons send open, stop and close commands, and a seek bar sends
 * a position, each through the same device-option endpoint. Both senders wrap their argument in an
 * inner map serialized by BaseUitls.getSendMsg. They then post that string as "actionArg", next to
 * the device id and the action name, with the stored token. A reply whose errCode is not 0 raises
 * a toast, and a successful open, stop or close also swaps the state icon. The settings button
 * forwards the device details from the launching intent to KokenInfoActivity.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CurtainMachineActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mSett;
    /**
     * mUserid, mDeviceName, mDeviceId and iscommon are read from intent extras in initLayout,
     * defaulting to 0 or null. They are forwarded unchanged to KokenInfoActivity, and mDeviceId is
     * also sent as "devid" with every command.
     */
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private ImageView btn_end;
    private ImageView btn_puase;
    private ImageView btn_open;
    String tokens = "";

    /**
     * motorPos and switchStatus come from the "motorPos" and "switchStatus" extras, defaulting to
     * 0 and false, and are written to the log in initView.
     */
    int motorPos = 0;
    boolean switchStatus;
    private SeekBar sb;
    private ImageView iv_change_state;
    /**
     * Last value reported by the seek bar; it is updated on every move but sent only when the
     * finger lifts.
     */
    private int mProgress = 0;

    @Override
    protected int initLayout() {

        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        motorPos = intent.getIntExtra("motorPos", 0);
        switchStatus = intent.getBooleanExtra("switchStatus", false);
        return R.layout.actiivty_kk_curtain;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initView() {

        sb = (SeekBar) findViewById(R.id.sb);

        Log.i("LLLL", "switchStatus " + switchStatus + " motorPos " + motorPos + " mDeviceId " + mDeviceId);
        tokens = BaseUitls.getString(this, "access_token", "");


        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText("窗帘电机");
        mSett = (RelativeLayout) findViewById(R.id.rl_add);
        mSett.setOnClickListener(this);


        btn_end = (ImageView) findViewById(R.id.btn_end);
        btn_end.setOnClickListener(this);
        btn_puase = (ImageView) findViewById(R.id.btn_puase);
        btn_puase.setOnClickListener(this);
        btn_open = (ImageView) findViewById(R.id.btn_open);
        btn_open.setOnClickListener(this);

        iv_change_state = (ImageView) findViewById(R.id.iv_change_state);


        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only storing the value here keeps a drag from sending one request per step; a
                // single command goes out on release with the final value.
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the released position under action "DooyaMotorSeek". Because this fires
                // only at the end of a touch, setting the progress from code sends nothing.
                setCurProgress("DooyaMotorSeek", mProgress);
            }
        });


    }

    /**
     * action is the command name, and open is the "opt" value, one of OPEN, STOP or CLOSE as
     * passed from onClick.
     */
    public void setOpen(final String action, final String open) {
        Map params = new HashMap();//请求参数
        params.put("opt", open);
        String msgBody = BaseUitls.getSendMsg(params);

        // params is replaced by a fresh map, so the outer request holds only devid, action and
        // actionArg; opt travels only inside actionArg.
        params = new HashMap();//请求参数
        params.put("devid", mDeviceId);
        params.put("action", action);
        params.put("actionArg", msgBody);

        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/optionDevice", params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("KKK", result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // If either key is missing, getInt or getString throws a JSONException, which
                    // is caught below, so neither the icon nor a toast changes.
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        // Icon after success: OPEN shows cur_close, while both STOP and CLOSE show
                        // cur_open.
                        if (open.equals("OPEN")){
                            iv_change_state.setImageResource(R.mipmap.cur_close);
                        }else {
                            iv_change_state.setImageResource(R.mipmap.cur_open);
                        }
                    } else {
                        BaseUitls.showShortToast(CurtainMachineActivity.this, "失败描述： " + errDesc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // A network failure is only logged, and the icon stays unchanged.
                Log.i("LLLL", error);

            }
        });

    }

    /**
     * Builds the same request shape as setOpen, with the inner map holding "progress" set to the
     * seek bar value, from 0 up to the bar's maximum.
     */
    public void setCurProgress(final String action, final int progress) {


        Map params = new HashMap();//请求参数
        params.put("progress", progress);
        String msgBody = BaseUitls.getSendMsg(params);

        params = new HashMap();//请求参数
        params.put("devid", mDeviceId);
        params.put("action", action);
        params.put("actionArg", msgBody);

        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/optionDevice", params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("LLLL", result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int errCode = object.getInt("errCode");
                    // Only a failure is reported; on success the UI is left as it is, since the
                    // bar already shows the sent value.
                    if (errCode != 0) {
                        BaseUitls.showShortToast(CurtainMachineActivity.this, "操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("LLLL", error);

            }
        });

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // Opens the settings screen for this device, passing along the four values this
                // activity received.
                Intent intent = new Intent(this, KokenInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;


            case R.id.btn_end:
                setOpen("MotorOpt", "CLOSE");
                break;

            case R.id.btn_puase:
                setOpen("MotorOpt", "STOP");
                break;

            case R.id.btn_open:
                setOpen("MotorOpt", "OPEN");
                break;
        }
    }


}
