package com.home.smart.cn.ui;

import com.home.smart.cn.R;
import com.home.smart.cn.fragment.SmartSetTimeFragment;

/**
 * Tuya metering socket (device type 47): on/off through the cloud, its timers, and links to its
 * power use (MeasureActivity) and to the info page. The timer page reads the device from the
 * "deviceidd" setting that HomeFragment stores.
 */
public class TuSmartProActivty extends XDevContorlActivity {

    @Override
    protected int initLayout() {
        super.initLayout();
        // Makes the parent switch through the cloud.
        tuya = true;
        return R.layout.activity_tu_smart_pro;
    }

    @Override
    protected void initPages() {
        findViewById(R.id.btn_chart).setOnClickListener(this);
        // A single timer page in frame_layout, with no tabs.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new SmartSetTimeFragment()).commit();
    }
}
