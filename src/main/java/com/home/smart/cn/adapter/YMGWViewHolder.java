/*
 * Holds the two text views of a gateway row. Field initializers run after super(view) sets
 * itemView, so the lookups find the inflated row.
 */
package com.home.smart.cn.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.home.smart.cn.R;

public class YMGWViewHolder extends BaseViewHolder {
    TextView ymgwname = itemView.findViewById(R.id.ymgwname);
    TextView ymgwinfo = itemView.findViewById(R.id.ymgwinfo);
    public YMGWViewHolder(View view) {
        super(view);
    }
}
