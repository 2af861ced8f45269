/* Stand-in for the refresh library's RefreshListenerAdapter (not served here): the callbacks
 * RxRefreshLayout makes when a pull-down refresh or a pull-up load-more starts. */
package com.xfresh.cn.util;

import com.xfresh.cn.RxRefreshLayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(RxRefreshLayout refreshLayout) {
    }

    public void onLoadMore(RxRefreshLayout refreshLayout) {
    }
}
