/*
 * Lists Wi-Fi scan results by SSID, one row each, and reports row taps to a callback given at
 * construction. setNomalData copies the given results into the adapter's own list, and delete
 * removes one entry; both redraw afterwards. getView reads that list and reuses rows through a
 * holder kept in the view tag.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;

import java.util.ArrayList;
import java.util.List;

public class SmartSilgnAdapter extends BaseAdapter {
    List<ScanResult> mList = new ArrayList<>();
    private Context mContext;
    private CallBackMethod callBack;
    private LayoutInflater mLayoutInflater;

    public SmartSilgnAdapter(Context ctx, CallBackMethod callBackMethod) {
        this.mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
        callBack = callBackMethod;
    }

    /**
     * Copies elements one by one into the existing list instead of keeping data, so later changes
     * to the caller's list do not affect the rows; data must not be null.
     */
    public void setNomalData(List<ScanResult> data) {
        mList.clear();
        for (int i = 0; i < data.size(); i++) {
            mList.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and getCount() minus one, otherwise remove throws
     * IndexOutOfBoundsException; rows after it shift up by one, so positions held elsewhere go
     * stale.
     */
    public void delete(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, null);
            holder = new ViewHolder();
            holder.ll_click = (RelativeLayout) convertView.findViewById(R.id.ll_click);
            holder.tvItemWifiName = (TextView) convertView.findViewById(R.id.tv_item_wifi_name);
            holder.tvItemWifiStatus = (TextView) convertView.findViewById(R.id.tv_item_wifi_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScanResult scanResult = mList.get(position);
        holder.tvItemWifiName.setText(scanResult.SSID);
        // Cleared on every bind so a reused row does not keep status text from the row it showed
        // before.
        holder.tvItemWifiStatus.setText("");//wifi状态
        // Set again on each bind so the listener reports this row's position and scan result, not
        // those of the row the view last showed.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position, scanResult);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout ll_click;
        TextView tvItemWifiName;
        TextView tvItemWifiStatus;
    }

    public interface CallBackMethod {
        void mOnItemClick(int position, ScanResult rspBean);
    }
}
