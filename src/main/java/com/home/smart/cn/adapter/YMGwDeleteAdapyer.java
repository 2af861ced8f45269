/*
 * Binds each gateway to a row that shows its gateway id, a localized online or offline line and a
 * delete button whose taps go to the adapter's child click listener.
 */
package com.home.smart.cn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.R;
import com.home.smart.cn.bean.YMGateWayListBean;
import com.home.smart.cn.utils.BaseUitls;

import java.util.List;

public class YMGwDeleteAdapyer extends BaseQuickAdapter<YMGateWayListBean.GatewaysBean,YmGwDeleteViewHolder>{


    public YMGwDeleteAdapyer(int layoutResId, @Nullable List<YMGateWayListBean.GatewaysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(YmGwDeleteViewHolder helper, YMGateWayListBean.GatewaysBean item) {
        helper.gw_delete_name.setText(item.getGateway());

        int status = item.getStatus();
        String appLanguage = BaseUitls.getAppLanguage(mContext);
        // Status 0 means online and any other value means offline. Only the language code zh gets
        // the item's name with Chinese text; every other language shows a fixed English label
        // without the name.
        if (status==0){
            if (appLanguage.equals("zh")){
                helper.gw_online.setText(item.getName() + ": 网关在线");
            }else{
                helper.gw_online.setText("Xpower: online");
            }
        }else{
            if (appLanguage.equals("zh")){
                helper.gw_online.setText(item.getName() + ": 网关离线");
            }else{
                helper.gw_online.setText("Xpower: off-line");
            }
        }

        helper.addOnClickListener(R.id.btn_delete);

    }
}
