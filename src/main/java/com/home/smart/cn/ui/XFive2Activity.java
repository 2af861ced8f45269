package com.home.smart.cn.ui;

import com.home.smart.cn.R;

/**
 * X series metering socket (device type 43): on/off through the cloud, with links to its power use
 * (MeasureActivity) and to the info page.
 */
public class XFive2Activity extends XDevContorlActivity {

    @Override
    protected int initLayout() {
        // Called only for the extras; this screen's own layout replaces the parent's.
        super.initLayout();
        return R.layout.activity_x_five2;
    }

    @Override
    protected void initPages() {
        // Replaces the timer page; the parent's onClick opens MeasureActivity.
        findViewById(R.id.btn_chart).setOnClickListener(this);
    }
}
