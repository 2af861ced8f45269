/*
 * Shows one image per infrared device code in a RecyclerView, picking an on or off picture from a
 * per-code flag, and reports taps by code. iconInfos sets the order and number of items, and
 * iconFalse gives each code's flag. A tap on an image passes that item's code string to the
 * callback, not its position.
 */
package com.home.smart.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.home.smart.cn.R;

import java.util.ArrayList;
import java.util.Map;

public class InfraredDevAdapter extends RecyclerView.Adapter<InfraredDevAdapter.MyHolder> {
    /**
     * The caller's list is kept, not copied, so the caller's changes appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<String> iconInfos;
    private Map<String, String> iconAndNames;
    private BtnOnCallback mOnCallback;
    private Map<String, Boolean> iconFalse;

    public InfraredDevAdapter(ArrayList<String> iconInfos, Map<String, String> iconAndNames,
                              Map<String, Boolean> iconFalse, BtnOnCallback mOnCallback) {
        this.iconInfos = iconInfos;
        this.iconAndNames = iconAndNames;
        this.mOnCallback = mOnCallback;
        this.iconFalse = iconFalse;
    }

    public interface BtnOnCallback {
        void mOnItemClickMsg(String cityItem);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.andy_selet_room_item_2, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String icon = iconInfos.get(position); //类型例如1
        String iconName = iconAndNames.get(icon); //名称 例如电视
        // Every code in iconInfos needs an entry in iconFalse: a missing one gives null, and
        // unboxing it in the tests below throws NullPointerException.
        Boolean isFlase = iconFalse.get(icon);

        // Codes are matched as strings, so "1" and "01" both select the television images. "0"
        // selects the refrigeration images. Any other code gets the fan-motor images, the same as
        // "02" or "2". A true flag picks the "_on" picture and false picks the "_off" one.
        if (icon.equals("0")) {
            if (!isFlase) {
                holder.item_room_iv.setImageResource(R.mipmap.tv_refrigeration_off);
            } else {
                holder.item_room_iv.setImageResource(R.mipmap.tv_refrigeration_on);
            }
        } else if (icon.equals("01") || icon.equals("1")) {
            if (!isFlase) {
                holder.item_room_iv.setImageResource(R.mipmap.tv_television_off);
            } else {
                holder.item_room_iv.setImageResource(R.mipmap.tv_television_on);
            }
        } else if (icon.equals("02") || icon.equals("2")) {
            if (!isFlase) {
                holder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_off);
            } else {
                holder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_on);
            }
        } else {
            if (!isFlase) {
                holder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_off);
            } else {
                holder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_on);
            }
        }
        holder.item_room_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCallback.mOnItemClickMsg(icon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconInfos.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView item_room_iv;

        public MyHolder(View view) {
            super(view);
            item_room_iv = view.findViewById(R.id.item_room_iv);
        }
    }
}
