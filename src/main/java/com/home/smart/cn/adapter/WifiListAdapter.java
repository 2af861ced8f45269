/*
 * RecyclerView adapter that shows one row per WifiBean in the caller's list, binding the name and
 * state text, and reports taps on a row to the registered listener with the row's current position
 * and its bean. The list is held by reference, so the adapter sees the caller's later changes.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.WifiBean;

import java.util.List;

/**
 * Scanned Wi-Fi networks: name and connection state per row; taps go to the item click listener.
 * Shows the caller's list itself, so the caller changes it and calls notifyDataSetChanged.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Not copied: the caller adds or removes entries here and then notifies the adapter.
     */
    private final List<WifiBean> mList;
    /**
     * Field and interface share a name; while null, taps are ignored.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        /**
         * pos is the adapter position at tap time and o is the WifiBean at that position.
         */
        void onItemClick(View view, int pos, Object o);
    }

    public WifiListAdapter(Context context, List<WifiBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WifiBean bean = mList.get(position);
        holder.tvName.setText(bean.getWifiName());
        holder.tvStatus.setText(bean.getState());
        // A new listener replaces the old one each time a recycled holder is bound again.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than using the bind position, which goes stale when rows
                // move; NO_POSITION means the holder no longer maps to a row.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, mList.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View llClick;
        TextView tvName;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            llClick = itemView.findViewById(R.id.ll_click);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_wifi_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_item_wifi_status);
        }
    }
}
