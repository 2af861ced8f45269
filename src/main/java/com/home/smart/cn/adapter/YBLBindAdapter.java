/*
 * Binds each button-binding entry to a row: the button label, plus the icon and name of the first
 * entry in its dev_opt list. A click on re_legggg is registered as a child click of
 * BaseQuickAdapter, so the host's child-click listener receives it. Four fixed scene names are
 * matched first and their displayed name is replaced by a string resource; otherwise device_type
 * picks the icon and the stored name is shown.
 */
package com.home.smart.cn.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.home.smart.cn.R;
import com.home.smart.cn.bean.YBLBindBean;
import com.home.smart.cn.utils.BaseUitls;

import java.util.List;

public class YBLBindAdapter extends BaseQuickAdapter<YBLBindBean.RspBean, BaseViewHolder> {
    public YBLBindAdapter(int layoutResId, @Nullable List<YBLBindBean.RspBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YBLBindBean.RspBean item) {
        String mBtnName = item.getButton_name();
        int real_panel_key = item.getReal_panel_key();
        Log.i("GGG","mBtnName "+mBtnName+" "+real_panel_key);
        // When BaseUitls.getEmptyTrue reports the button name as empty, the label becomes the
        // tips_bind_13 text followed by real_panel_key; for key 2 that is the resource text with
        // "2" appended.
        if (BaseUitls.getEmptyTrue(mBtnName)){
            helper.setText(R.id.iv_auto_change, mContext.getResources().getString(R.string.tips_bind_13)+real_panel_key);
        }else{
            helper.setText(R.id.iv_auto_change,mBtnName);
        }

        // Routes clicks on this child view to the adapter's item-child-click listener instead of
        // the whole-row click.
        helper.addOnClickListener(R.id.re_legggg);
        List<YBLBindBean.RspBean.DevOptBean> dev_opt = item.getDev_opt();

        // dev_opt must be non-null. Only its first entry is shown, even when the button is bound
        // to several.
        if (dev_opt.size() != 0) {
            YBLBindBean.RspBean.DevOptBean devOptBean = dev_opt.get(0);
            String name = devOptBean.getName();
            String device_type = devOptBean.getDevice_type();
            // name must be non-null because equals is called on it. Scene names are checked before
            // device_type, so a scene name decides the icon whatever its type.
            if (name.equals("回家")) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.sence_1_home);
                name = mContext.getResources().getString(R.string.tips_go_home);
            } else if (name.equals("离家")) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.sence_2_leave);
                name = mContext.getResources().getString(R.string.tips_leave);
            } else if (name.equals("起床")) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.sence_3_up);
                name = mContext.getResources().getString(R.string.tips_give_up);
            } else if (name.equals("休息")) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.sence_4_moon);
                name = mContext.getResources().getString(R.string.tips_sleep);
            } else if ("3".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_k_mini_off);
            } else if ("4".equals(device_type)||"5".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_k_pro_off);
            } else if ("7".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_lightoff);
            } else if ("8".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.self_five_w_small);
            } else if ("32".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_wl_curtain_on);
            } else if ("39".equals(device_type)) {
                helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_water);
            }
            helper.setText(R.id.tv_auto_name, name);
        } else {
            // With nothing bound, a fixed icon is shown and the name is cleared, so a recycled row
            // never keeps the previous row's name.
            helper.setImageResource(R.id.iv_auto_dev, R.mipmap.auto_water);
            helper.setText(R.id.tv_auto_name, "");
        }
    }

}
