/*
 * Shows a device's voltage and leakage current passed in by the caller and lets the user submit a
 * low and a high power threshold. Intent extras are read in initLayout and shown in initView.
 * Clicking btn_chart reads both edit fields, checks them with BaseUitls.getEmptyDis and parses
 * them with the device id. It then sends them through DeviceManager.setMDAttribuAte and confirms
 * success with a dialog. rl_back closes the screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

/**
 * 漏电检测信息界面
 */

public class YMMDInfoActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.m_electricity)
    TextView mElectricity;
    @Bind(R.id.tv_electricity)
    TextView tvElectricity;
    @Bind(R.id.m_voltage)
    TextView mVoltage;
    @Bind(R.id.tv_voltage)
    TextView tvVoltage;
    @Bind(R.id.m_power_low)
    EditText mPowerLow;
    @Bind(R.id.tv_power_low)
    TextView tvPowerLow;
    @Bind(R.id.m_power_high)
    EditText mPowerHigh;
    @Bind(R.id.tv_power_high)
    TextView tvPowerHigh;
    @Bind(R.id.btn_chart)
    Button btnChart;
    private String ym_gateway_id;
    private String ym_dev_id;
    private String devicename;
    private int leakage_current;
    private int current;
    private int power;
    private int voltage;
    @Override
    protected int initLayout() {
        // Integer extras default to 0 and strings to null when absent; ym_dev_id must later parse
        // as an int for the settings request to be sent.
        Intent intent = getIntent();
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        devicename = intent.getStringExtra("devicename");
        voltage = intent.getIntExtra("voltage", 0);
        leakage_current = intent.getIntExtra("leakage_current", 0);
        current = intent.getIntExtra("current", 0);
        power = intent.getIntExtra("power", 0);
        voltage = intent.getIntExtra("voltage", 0);

        return R.layout.activity_md_info;
    }

    @Override
    protected void initView() {
        tvFuTitle.setText(devicename);
        ivKlx.setVisibility(View.INVISIBLE);
        // Units follow a run of spaces: a voltage extra of 220 shows as "220    V", and the
        // leakage current value goes into mVoltage with an A suffix.
        mElectricity.setText(voltage + "    " + "V");
        mVoltage.setText(leakage_current + "   " + "A");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @OnClick({R.id.rl_back, R.id.btn_chart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_chart:
                String powerLow = mPowerLow.getText().toString().trim();
                String powerHigh = mPowerHigh.getText().toString().trim();
                // Both results must be true before anything is parsed; otherwise the
                // tips_sett_info toast is shown and no request is made.
                boolean b = BaseUitls.getEmptyDis(powerLow);
                boolean b1 = BaseUitls.getEmptyDis(powerHigh);
                if (b && b1) {
                    int devId;
                    int low;
                    int high;
                    // All three values are parsed before the request. A value such as "12a", or
                    // one outside the int range, throws, shows the same tip toast, and the break
                    // leaves the switch without calling the device manager. Example: id "5", low
                    // "10" and high "80" send 5, 10 and 80.
                    try {
                        devId = Integer.parseInt(ym_dev_id);
                        low = Integer.parseInt(powerLow);
                        high = Integer.parseInt(powerHigh);
                    } catch (NumberFormatException e) {
                        BaseUitls.showShortToast(YMMDInfoActivity.this, getResources().getString(R.string.tips_sett_info));
                        break;
                    }
                    DeviceManager.setMDAttribuAte(devId, ym_gateway_id, devicename, low, high, new UCallback() {
                        @Override
                        public void onSuccess(int code, String result) {
                            // Only code 0 shows the confirmation dialog; other codes and onFailure
                            // show nothing, so the user gets no feedback on failure.
                            if (code == 0) {
                                new SweetAlertDialog(YMMDInfoActivity.this, 3)
                                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                                        .setContentText(getResources().getString(R.string.tips_sett_sucess))
                                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Confirming only dismisses the dialog; the activity
                                                // stays open with the entered values.
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMessage) {

                        }
                    });
                } else {
                    BaseUitls.showShortToast(YMMDInfoActivity.this, getResources().getString(R.string.tips_sett_info));
                }
                break;
        }
    }

    /**
     * Empty handler also bound to btn_chart; the binder calls it just before onViewClicked(View),
     * so code placed here runs ahead of the validation.
     */
    @OnClick(R.id.btn_chart)
    public void onViewClicked() {
    }
}
