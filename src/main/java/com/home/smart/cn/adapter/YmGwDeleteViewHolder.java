/*
 * Caches one row's three child views, the name text, the online text and the delete button, by
 * looking each up once in the constructor so the binding adapter can reach them without repeated
 * searches.
 */
package com.home.smart.cn.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.home.smart.cn.R;

public  class YmGwDeleteViewHolder extends BaseViewHolder {
    TextView gw_delete_name;
    TextView gw_online;
    Button btn_delete;

    public YmGwDeleteViewHolder(View view) {
        super(view);
        gw_delete_name = (TextView) view.findViewById(R.id.gw_delete_name);
        gw_online = (TextView) view.findViewById(R.id.gw_online);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
    }
}
