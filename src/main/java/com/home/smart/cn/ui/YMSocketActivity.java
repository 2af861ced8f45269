/*
 * Reuses the gateway sensor screen's extras, header and info link, with a switch layout instead of
 * readings. initData asks the gateway SDK for its device list and keeps the entry whose id and
 * gateway both match, along with its on/off value. A click on the switch sends the opposite value
 * through the SDK, and the icon changes only after the SDK reports success. Other clicks go to the
 * parent's handler.
 */
package com.home.smart.cn.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.home.smart.cn.R;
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
public class YMSocketActivity extends YMWeaterActivity {

    private ImageView iv_dev_contol;
    /**
     * Null until the gateway lists this device; switching needs it.
     */
    private Device mDevice = null;
    /**
     * mOnoff is 1 when the socket is on. It stays 0 until the device list supplies a value.
     */
    private int mOnoff = 0;

    @Override
    protected int initLayout() {
        // super.initLayout() fills the extras, including ym_dev_id and ym_gateway_id, before this
        // layout is returned.
        super.initLayout();
        return R.layout.activity_ym_socket;
    }

    @Override
    protected void initView() {
        // The parent binds back, info and title; only the switch is added here.
        super.initView();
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
                    // A device matches only when both its numeric id and its gateway equal the
                    // extras, since ids alone can repeat across gateways.
                    if (device.getId() == Integer.parseInt(ym_dev_id) && device.getGateway().equals(ym_gateway_id)) {
                        mDevice = device;
                        // Only a StatusOnOff status supplies a value. Any other status type keeps
                        // the current mOnoff, but mDevice is still set.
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

    /**
     * Left empty so the parent's temperature and humidity read on resume does not run for the
     * socket.
     */
    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.iv_dev_contol) {
            super.onClick(v);
        } else if (mDevice == null || mDevice.getOffline() == 1) {
            BaseUitls.showShortToast(this, getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));
        } else {
            controlDevice(mOnoff == 1 ? 0 : 1);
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
        // The control request wraps the target on/off for mDevice with the gateway id and the
        // parsed device id.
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
