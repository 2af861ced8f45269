/*
 * Shows one gateway sensor's temperature and humidity, read from the gateway SDK by the device and
 * gateway ids passed in. The extras are read in initLayout, the views bound in initView, and the
 * status fetched again on each resume. The info button forwards every id to YMInfoActivity.
 * YMSocketActivity extends this class and uses its protected fields.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gateway temperature and humidity sensor (device type 25): shows the readings of the device's
 * status ({"status":{"temperature":..,"humidity":..}}), read again on every resume, and a link to
 * the info page.
 */
public class YMWeaterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private TextView tv_temperature, tv_humidity;
    private int mUserid, mDeviceId, iscommon;
    /**
     * Protected so YMSocketActivity can use the gateway ids for its own SDK calls.
     */
    protected String mDeviceName, ym_dev_id, ym_gateway_id;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_ym_weater;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_humidity = (TextView) findViewById(R.id.tv_humidity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {
        // Each resume reads the status again, so the readings are fresh after returning from the
        // info page.
        getStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // The SDK ids are passed on because deletion on the info page goes through the
                // gateway before the cloud.
                Intent intent = new Intent(this, YMInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id", ym_dev_id);
                intent.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intent);
                break;
        }
    }

    private void getStatus() {
        // ym_dev_id is parsed to an int for the SDK.
        DeviceManager.getDeviceStatus(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                // A nonzero errCode leaves the previous readings in place.
                if (errCode == 0) {
                    try {
                        // For data {"status":{"temperature":23,"humidity":60}} the labels become
                        // the temperature text followed by "  23 °C" and the humidity text
                        // followed by "  60 %". getString turns number values into text, and a
                        // missing key throws JSONException, which is only logged.
                        JSONObject status = new JSONObject(data).getJSONObject("status");
                        tv_temperature.setText(getResources().getString(R.string.koke_plugin_temperature)
                                + "  " + status.getString("temperature") + " °C");
                        tv_humidity.setText(getResources().getString(R.string.koke_plugin_humidity)
                                + "  " + status.getString("humidity") + " %");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the old readings stay and the error is only logged.
                Log.i("XGG", " errCode  " + errCode + " errMsg " + errMsg);
            }
        });
    }
}
