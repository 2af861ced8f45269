package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.mqtt.model.device.DeviceControl;
import com.raldanor.smarthome.mqtt.model.device.StatusOnOff;

import java.util.List;

/**
 * Gateway metering socket (device type 35): on/off through the gateway SDK, with a link to the
 * info page. The device and its state come from the gateway's device list.
 */
public class YMSocketActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private ImageView iv_dev_contol;
    private int mUserid, mDeviceId, iscommon;
    private String mDeviceName, ym_dev_id, ym_gateway_id;
    /**
     * Null until the gateway lists this device; switching needs it.
     */
    private Device mDevice = null;
    private int mOnoff = 0;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_ym_socket;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        iv_dev_contol = (ImageView) findViewById(R.id.iv_dev_contol);
        iv_dev_contol.setOnClickListener(this);
        showState();
    }

    @Override
    protected void initData() {
        DeviceManager.getDeviceList(new DeviceCallback() {
            @Override
            public void onSuccess(int status, List<Device> list) {
                for (int i = 0; i < list.size(); i++) {
                    Device device = list.get(i);
                    if (device.getId() == Integer.parseInt(ym_dev_id) && device.getGateway().equals(ym_gateway_id)) {
                        mDevice = device;
                        if (device.getStatus() instanceof StatusOnOff) {
                            mOnoff = ((StatusOnOff) device.getStatus()).getOnoff();
                        }
                        showState();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("XGG", " errCode  " + errCode + " errMsg " + errMsg);
            }
        });
    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                Intent intent = new Intent(this, YMInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id", ym_dev_id);
                intent.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intent);
                break;
            case R.id.iv_dev_contol:
                if (mDevice == null || mDevice.getOffline() == 1) {
                    BaseUitls.showShortToast(this, getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));
                } else {
                    controlDevice(mOnoff == 1 ? 0 : 1);
                }
                break;
        }
    }

    private void showState() {
        if (mOnoff == 1) {
            iv_dev_contol.setImageResource(R.mipmap.k_device_open_andy);
        } else {
            iv_dev_contol.setImageResource(R.mipmap.k_device_close_andy);
        }
    }

    private void controlDevice(final int onoff) {
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(new StatusOnOff(mDevice, onoff), ym_gateway_id, Integer.parseInt(ym_dev_id))), new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                if (errCode == 0) {
                    mOnoff = onoff;
                    showState();
                } else {
                    BaseUitls.showShortToast(YMSocketActivity.this, getResources().getString(R.string.ybl_opt_false));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                BaseUitls.showShortToast(YMSocketActivity.this, getResources().getString(R.string.ybl_opt_false));
            }
        });
    }
}
