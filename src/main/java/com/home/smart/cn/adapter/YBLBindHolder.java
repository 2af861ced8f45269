/*
 * Holds references to five views of a row, each found once by id in the constructor so that later
 * binds can use the fields directly.
 */
package com.home.smart.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.home.smart.cn.R;

public class YBLBindHolder extends BaseViewHolder {
    ImageView sence_iv;
    ImageView iv_auto_dev;
    TextView tv_auto_name,iv_auto_change;
    RelativeLayout mControl;

    public YBLBindHolder(View view) {
        super(view);
        // The field sence_iv is bound to the iv_auto_switch id, not to a view named after the
        // field.
        sence_iv = (ImageView) itemView.findViewById(R.id.iv_auto_switch);
        iv_auto_dev = (ImageView) itemView.findViewById(R.id.iv_auto_dev);
        tv_auto_name = (TextView) itemView.findViewById(R.id.tv_auto_name);
        iv_auto_change = (TextView) itemView.findViewById(R.id.iv_auto_change);
        mControl = (RelativeLayout) itemView.findViewById(R.id.re_legggg);
    }
}
