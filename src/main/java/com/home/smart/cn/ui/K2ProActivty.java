package com.home.smart.cn.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.FragViewAdapter2;
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.fragment.KOtherFragment;
import com.home.smart.cn.fragment.KSetTimeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * K2 Pro socket (device type 5): on/off, timers and the extra switches (Wi-Fi bridge, charging
 * protection, USB, light) on two pages, and links to power use, the environment chart, the
 * plug's infrared remotes and the info page. The pages read the device from the "deviceidd"
 * setting that HomeFragment stores.
 */
public class K2ProActivty extends XDevContorlActivity {

    @Override
    protected int initLayout() {
        // The parent's initLayout still runs. Only its layout is replaced.
        super.initLayout();
        return R.layout.activity_k2_pro;
    }

    @Override
    protected void initPages() {
        // These buttons are handled by the inherited onClick.
        findViewById(R.id.btn_chart).setOnClickListener(this);
        findViewById(R.id.btn_environment).setOnClickListener(this);
        findViewById(R.id.btn_remote).setOnClickListener(this);

        // Fragments and titles pair by index: the timer page is the first tab, the extra switches
        // the second.
        List<BaseNoLoadFragment> fragments = new ArrayList<>();
        fragments.add(new KSetTimeFragment());
        fragments.add(new KOtherFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.screen_k2_timer));
        titles.add(getResources().getString(R.string.screen_k2_other));
        TabLayout mtab = (TabLayout) findViewById(R.id.mtab);
        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setAdapter(new FragViewAdapter2(getSupportFragmentManager(), fragments, titles));
        // The tabs take their labels from the adapter's titles.
        mtab.setupWithViewPager(view_pager);
    }
}
