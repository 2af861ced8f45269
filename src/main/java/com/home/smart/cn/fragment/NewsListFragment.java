package com.home.smart.cn.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of ChannelAdapter's pager. No screen builds a news pager yet, so the page has no content.
 */
public class NewsListFragment extends Fragment {
}
