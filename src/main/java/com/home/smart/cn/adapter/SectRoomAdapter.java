/*
 * Backs a list widget with room entries, showing each room's name in a row and reporting row taps.
 * leftAddDeviceUp refills the internal list, and getCount and getView read it. The click listener
 * bound in getView hands the row's position and entry to the Callback passed to the constructor.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.HomeBeanLeft;

import java.util.ArrayList;
import java.util.List;

public class SectRoomAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never reassigned. It starts empty, so getCount is 0 until
     * leftAddDeviceUp supplies rows.
     */
    private List<HomeBeanLeft.RspBean> mLeftDeviceName = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Callback call;
    private Context mContext;

    /**
     * call is invoked without a null check when a row is clicked, so it must be non-null for rows
     * to be tappable.
     */
    public SectRoomAdapter(Context mContext, Callback call) {
        super();
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.call = call;
    }

    /**
     * Replaces the whole list with the entries of mlist. notifyDataSetChanged runs after the last
     * item is added, or right after clearing when mlist is empty.
     */
    public void leftAddDeviceUp(List<HomeBeanLeft.RspBean> mlist) {
        mLeftDeviceName.clear();
        if (mlist.isEmpty()) {
            notifyDataSetChanged();
        }
        for (int i = 0; i < mlist.size(); i++) {
            if (i == mlist.size() - 1) {
                mLeftDeviceName.add(mlist.get(i));
                notifyDataSetChanged();
            } else {
                mLeftDeviceName.add(mlist.get(i));
            }
        }
    }
    @Override
    public int getCount() {
        return mLeftDeviceName.size();
    }

    @Override
    public Object getItem(int i) {
        return mLeftDeviceName.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order rather than which entry sits
        // there.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its two child views are looked up once, then cached in the
        // tag. Recycled rows reuse that holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_selest_room, null);
            holder = new ViewHolder();

            holder.ll_left_main = (RelativeLayout) view.findViewById(R.id.ll_left_main);
            holder.iv_img = (TextView) view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HomeBeanLeft.RspBean rspBean = mLeftDeviceName.get(position);
        holder.iv_img.setText(rspBean.getRoom_name());
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and entry, not those of the row it showed before.
        holder.ll_left_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.onItemClick(position, rspBean);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView iv_img;
        RelativeLayout ll_left_main;
    }

    public interface Callback {
        void onItemClick(int position, HomeBeanLeft.RspBean view);
    }
}
