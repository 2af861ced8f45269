/*
 * Shows gateways in a plain list, each row giving the gateway id and a state string, and reports
 * row taps to a callback with the position and the current state. setData appends rows and
 * setState rewrites the state of one row, and both then refresh the list. State changes made after
 * loading therefore show on screen and reach later taps.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.YmGwBean;

import java.util.ArrayList;
import java.util.List;

public class YMHostAdapter extends BaseAdapter {
    List<YmGwBean> gwList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public YMHostAdapter(Context context, CallBack callBack) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        call=callBack;
    }

    /**
     * Appends rather than replaces, so calling this twice with the same three gateways gives six
     * rows.
     */
    public void setData(List<YmGwBean> list) {
        gwList.addAll(list);
        notifyDataSetChanged();
        Log.i("Gate"," setData");
    }

    /**
     * position must index an existing row, or get throws. The change is made on the stored bean,
     * and then every visible row is rebound.
     */
    public void setState(int position, String state) {
        gwList.get(position).setState(state);
        notifyDataSetChanged();
    }


    public interface CallBack {
        void onItemClick(int item, String state);
    }

    private CallBack call;


    @Override
    public int getCount() {
        return gwList.size();
    }

    @Override
    public Object getItem(int i) {
        return gwList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder = null;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ymgw_list, null);
            holder = new ViewHolder();
            holder.ll_click = (RelativeLayout) view.findViewById(R.id.ll_click);
            holder.tv_item_gw_name = (TextView) view.findViewById(R.id.tv_item_gw_name);
            holder.tv_item_gw_status = (TextView) view.findViewById(R.id.tv_item_gw_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final YmGwBean ymGwBean = gwList.get(position);
        holder.tv_item_gw_name.setText(ymGwBean.getGw());
        holder.tv_item_gw_status.setText(ymGwBean.getState());
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read when the tap happens, not when the row was bound, so the
                // callback receives the value from the latest setState.
                call.onItemClick(position, ymGwBean.getState());
            }
        });
        return view;
    }

    private class ViewHolder {
        RelativeLayout ll_click;
        TextView tv_item_gw_name;
        TextView tv_item_gw_status;
    }
}
