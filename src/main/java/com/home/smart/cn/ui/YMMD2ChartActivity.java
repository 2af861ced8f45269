/*
 * Shows a device's electricity statistics as three switchable chart pages (month, day and hour)
 * held in one FrameLayout. initLayout copies the user, device and YM gateway ids from the starting
 * intent. initData saves the YM device and gateway ids through BaseUitls, then builds the
 * fragments and the tab titles. Each tab selection goes to setIndexSelected, which hides the
 * visible page and shows the chosen one. mIndex is the state linking the tab position to the
 * fragment list index.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daivd.chart.data.style.FontStyle;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMChartBean;
import com.home.smart.cn.fragment.YMDayFragment;
import com.home.smart.cn.fragment.YMHourFragment;
import com.home.smart.cn.fragment.YMMonthFragment;
import com.home.smart.cn.utils.BaseUitls;

import java.util.ArrayList;
import java.util.List;

public class YMMD2ChartActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tl_2)
    SegmentTabLayout tl2;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private String ym_dev_id;
    private String ym_gateway_id;
    /**
     * Indexed by tab position: 0 month, 1 day, 2 hour, matching the order of the tab titles set in
     * initData.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Position of the fragment currently shown; it starts at 0 because initFragment shows the
     * month page first.
     */
    private int mIndex = 0;

    List<YMChartBean> mChart1 = new ArrayList<>();
    List<YMChartBean> mChart2 = new ArrayList<>();
    List<YMChartBean> mChart3 = new ArrayList<>();

    @Override
    protected void onResumes() {

    }

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_md_chart2;
    }

    @Override
    protected void initView() {
        tvFuTitle.setText(getResources().getString(R.string.electricity_statistics));
        FontStyle.setDefaultTextSpSize(this, 10);
    }

    @Override
    protected void initData() {
        // Stores the ids taken from the intent under the keys mymdevid and mymgateway before the
        // fragments are created.
        BaseUitls.saveString(this, "mymdevid", ym_dev_id);
        BaseUitls.saveString(this, "mymgateway", ym_gateway_id);
        initFragment();
        String[] strings = {getResources().getString(R.string.tips_month),
                getResources().getString(R.string.tips_day), getResources().getString(R.string.tips_hour)};
        tl2.setTabData(strings);
        tl2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("GGG", " " + position);
                setIndexSelected(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        YMMonthFragment sceneFrag = new YMMonthFragment();
        YMDayFragment devFrag = new YMDayFragment();
        YMHourFragment areaFrag = new YMHourFragment();
        mFragments.add(sceneFrag);
        mFragments.add(devFrag);
        mFragments.add(areaFrag);
        // The month page is added directly because the following setIndexSelected(0) returns at
        // once while mIndex is still 0; without this add, nothing would be shown at start.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, sceneFrag).commit();
        setIndexSelected(0);
    }

    private void setIndexSelected(int index) {

        // Selecting the page already shown does nothing, which also keeps one fragment from being
        // hidden and shown in the same transaction.
        if (mIndex == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //隐藏
        ft.hide(mFragments.get(mIndex));
        //判断是否添加
        if (!mFragments.get(index).isAdded()) {
            // Example: the first switch from month (0) to day (1) hides month, finds day not yet
            // added, and adds and shows it; switching back to 0 then only shows month again. Pages
            // are hidden, never removed, so each keeps its views and state between switches.
            ft.add(R.id.frameLayout, mFragments.get(index)).show(mFragments.get(index));
        } else {
            ft.show(mFragments.get(index));
        }

        ft.commit();
        //再次赋值
        mIndex = index;

    }
    @OnClick({R.id.rl_back, R.id.tv_fu_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
