package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;

import com.home.smart.cn.R;
import com.home.smart.cn.utils.BaseUitls;

/**
 * Tuya socket / light (device types 45, 46, 48): on/off through the cloud, with a link to the info
 * page. An offline device is not switched.
 */
public class TSmartSocketActivity extends XDevContorlActivity {

    private int mOnline;

    @Override
    protected int initLayout() {
        super.initLayout();
        Intent intent = getIntent();
        // Only 1 counts as online. A missing extra counts as offline.
        mOnline = intent.getIntExtra("Online", 0);
        mDeviceName = intent.getStringExtra("title");
        mDevState = intent.getIntExtra("Is_status", 0);
        // Makes the parent switch through the cloud.
        tuya = true;
        return R.layout.activity_t_smart_socket;
    }

    @Override
    protected void initPages() {

    }

    @Override
    public void onClick(View v) {
        // Only the switch is blocked while offline. The other views still go to the parent.
        if (v.getId() == R.id.iv_dev_contol && mOnline != 1) {
            BaseUitls.showShortToast(this, getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));
        } else {
            super.onClick(v);
        }
    }
}
