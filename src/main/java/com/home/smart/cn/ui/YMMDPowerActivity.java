/*
 * Empty screen: initLayout returns 0 as its layout id, and the view, data and resume hooks have no
 * body.
 */
package com.home.smart.cn.ui;

import com.home.smart.cn.base.BaseActivity;

/**
 * 电量统计
 *
 */

public class YMMDPowerActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }
}
