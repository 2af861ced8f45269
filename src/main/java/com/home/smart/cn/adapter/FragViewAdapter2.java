/*
 * Pairs BaseNoLoadFragment pages with titles for a ViewPager, where index i of each list forms one
 * tab. getCount uses the title list's size, so every title needs a fragment at the same index.
 * FragmentPagerAdapter calls getItem only for a position whose fragment is not already held by the
 * FragmentManager.
 */
package com.home.smart.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.home.smart.cn.base.BaseNoLoadFragment;

import java.util.List;

public class FragViewAdapter2 extends FragmentPagerAdapter {
    List<BaseNoLoadFragment> fragmentList_;
    List<String> titleList_;
    public FragViewAdapter2(FragmentManager fm, List<BaseNoLoadFragment> fragmentList_, List<String> titleList_) {
        super(fm);
        this.fragmentList_=fragmentList_;
        this.titleList_=titleList_;
    }



    @Override
    public Fragment getItem(int i) {
        return fragmentList_.get(i);
    }

    @Override
    public int getCount() {
        return titleList_.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList_.get(position);
    }
}
