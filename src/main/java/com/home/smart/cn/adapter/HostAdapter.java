/*
 * Lists CuOnline entries, each showing its kzn_device_id and an online or offline label taken from
 * isOnline. setData copies a new list in, setChangeState sets one entry's flag, and setDelte
 * removes one; each is followed by notifyDataSetChanged. Tapping the re_nobind view reports the
 * position and the entry's kzn_ccu_id, not the displayed device id, to CallBack.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.CuOnline;

import java.util.ArrayList;
import java.util.List;

public class HostAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CallBack call;

    public HostAdapter(Context mContext,  CallBack call) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.call = call;
    }

    /**
     * setData copies the elements into this list, so later changes to the caller's list do not
     * show until setData runs again.
     */
    List<CuOnline> gwList = new ArrayList<>();


    public void setData(List<CuOnline> list) {
        gwList.clear();
        for (int i = 0; i < list.size(); i++) {
            gwList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index, otherwise ArrayList.get throws.
     */
    public void setChangeState(int position, boolean online) {
        gwList.get(position).setOnline(online);
        notifyDataSetChanged();
    }

    public void setDelte(int position) {
        gwList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gwList.size();
    }

    @Override
    public Object getItem(int position) {
        return gwList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_host_type2, null);
            holder = new ViewHolder();
            holder.re_nobind = (TextView) convertView.findViewById(R.id.re_nobind);
            holder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
            holder.tv_host = (TextView) convertView.findViewById(R.id.tv_host);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CuOnline cuOnline = gwList.get(position);
        final String kzn_device_id = cuOnline.getKzn_device_id();
        holder.tv_host.setText(kzn_device_id);
        if (cuOnline.isOnline()) {
            // The labels are fixed Chinese literals and do not follow the app language.
            holder.tv_online.setText("在线");
        } else {
            holder.tv_online.setText("离线");
        }

        holder.re_nobind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time. After setDelte the redraw rebinds the rows,
                // so later taps use the updated indexes.
                call.onItemClick(position,cuOnline.getKzn_ccu_id());
            }
        });
        return convertView;
    }


    private class ViewHolder {
        TextView tv_host, tv_online, re_nobind;

    }
    public interface CallBack{
        void onItemClick(int position,String Host);
    }
}
