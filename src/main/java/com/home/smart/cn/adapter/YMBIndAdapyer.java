/*
 * Lists gateway entries, writing each item's gateway string into the info text of a YMGWViewHolder
 * row and leaving the name text unset.
 */
package com.home.smart.cn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.bean.GwData;

import java.util.List;

public class YMBIndAdapyer extends BaseQuickAdapter<GwData,YMGWViewHolder> {
    public YMBIndAdapyer(int layoutResId, @Nullable List<GwData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(YMGWViewHolder helper, GwData item) {
        String gateway = item.getGateway();
        helper.ymgwinfo.setText(gateway);
    }
}
