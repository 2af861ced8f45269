/*
 * Pages a fixed list of fragments in a ViewPager. Position n shows the nth fragment of the list
 * given at construction, and the page count is that list's size.
 */
package com.home.smart.cn.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class NoScorlViewpagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList_;
    TabLayout tabLayout;
    int[] imageResId;

    public NoScorlViewpagerAdapter(FragmentManager fm, List<Fragment> fragmentList, TabLayout tabLayout, int[] imageResId) {
        super(fm);
        this.fragmentList_ = fragmentList;
        this.tabLayout = tabLayout;
        this.imageResId = imageResId;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList_.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList_
                .size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base class takes the page down, the same fragment object also gets onDestroy
        // called directly. The list still holds it, so getItem returns that same instance if the
        // page is needed again.
        super.destroyItem(container, position, object);
        fragmentList_.get(position).onDestroy();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
