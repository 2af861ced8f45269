/*
 * Supplies a ViewPager with NewsListFragment pages, taken by index from a list held by reference,
 * so the page count follows that list's size. When a page is destroyed, the base class saves its
 * state and removes it, and the fragment's onDestroy is then called directly. getPageTitle returns
 * null, so pages have no titles.
 */
package com.home.smart.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.home.smart.cn.fragment.NewsListFragment;

import java.util.List;

public class ChannelAdapter extends FragmentStatePagerAdapter {
    List<NewsListFragment> fragmentList_;

    public ChannelAdapter(FragmentManager fm, List<NewsListFragment> fragmentList_2) {
        super(fm);
        fragmentList_ = fragmentList_2;




    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList_.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList_.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentList_.get(position).onDestroy();
    }




    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
