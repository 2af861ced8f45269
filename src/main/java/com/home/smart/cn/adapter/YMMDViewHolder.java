/*
 * Holds the name text, check box and info text of a power row. Field initializers run after
 * super(view), so itemView is already set when they look up the views.
 */
package com.home.smart.cn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.home.smart.cn.R;

public class YMMDViewHolder extends BaseViewHolder {

    TextView tv_name = itemView.findViewById(R.id.tv_name);
    CheckBox ck_md = itemView.findViewById(R.id.ck_md);
    TextView tv_info = itemView.findViewById(R.id.tv_info);
    public YMMDViewHolder(View view) {
        super(view);
    }
}
