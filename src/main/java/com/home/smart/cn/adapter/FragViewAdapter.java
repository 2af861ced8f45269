/*
 * Serves fragments from a list to a ViewPager, with tab titles from a parallel string list at the
 * same index. The page count comes from the title list, so the fragment list needs at least as
 * many entries or getItem throws IndexOutOfBoundsException.
 */
package com.home.smart.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragViewAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList_;
    List<String> titleList_;
    public FragViewAdapter(FragmentManager fm, List<Fragment> fragmentList_, List<String> titleList_) {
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
