/*
 * Binds each power item to a quick-adapter row that shows its name, its on/off state as a check
 * box and its current reading in watts.
 */
package com.home.smart.cn.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.R;
import com.home.smart.cn.bean.KoBean;

import java.util.List;

public class YMAirAdapter extends BaseQuickAdapter<KoBean.StatusBean.MantunsBean,YMMDViewHolder> {
    public YMAirAdapter(int layoutResId, @Nullable List<KoBean.StatusBean.MantunsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(YMMDViewHolder help, KoBean.StatusBean.MantunsBean item) {

        String name = item.getName();
        int onoff = item.getOnoff();
        int current = item.getCurrent();
        // Only 0 counts as off, and any other value, such as 1 or 2, checks the box. The reading
        // gets a unit suffix, so 35 becomes "35 W".
        if (onoff==0){
            help.setChecked(R.id.ck_md,false);
        }else {
            help.setChecked(R.id.ck_md,true);
        }
        help.setText(R.id.tv_info,current+" W");
        help.setText(R.id.tv_name,name);
        Log.i("GGG","name "+name);
        // Registers the check box as a child click, which the library passes to the adapter's
        // item-child click listener.
        help.addOnClickListener(R.id.ck_md);
    }
}
