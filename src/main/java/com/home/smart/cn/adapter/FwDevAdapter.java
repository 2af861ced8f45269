/*
 * Shows a RecyclerView of device icons, one per key in iconInfos, each drawn as an open/on or
 * closed/off picture. The caller's list and maps are stored by reference, not copied. iconInfos
 * gives the order and the count, and iconFalse gives each key's state. Tapping an image hands that
 * key back through BtnOnCallback.
 */
package com.home.smart.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.home.smart.cn.R;

import java.util.ArrayList;
import java.util.Map;

//房屋配置增加房间的适配器二

public class FwDevAdapter extends RecyclerView.Adapter<FwDevAdapter.MyHolder>

{
    /**
     * Keys in display order. Its size is the item count, and each key is also looked up in
     * iconFalse.
     */
    private ArrayList<String> iconInfos;
    private Map<String,String> iconAndNames;
    private BtnOnCallback mOnCallback;
    /**
     * State per key: true picks the open/on image, false picks the closed/off one.
     */
    private Map<String,Boolean> iconFalse;
    public FwDevAdapter(ArrayList<String> iconInfos, Map<String,String> iconAndNames,Map<String,Boolean> iconFalse, BtnOnCallback mOnCallback) {
        this.iconInfos=iconInfos;
        this.iconAndNames=iconAndNames;
        this.mOnCallback = mOnCallback;
        this.iconFalse=iconFalse;

    }

    @Override
    public FwDevAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the parent does not apply the layout params of the row
        // layout's root.
        View view = View.inflate(viewGroup.getContext(), R.layout.andy_selet_room_item_2, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(FwDevAdapter.MyHolder myHolder, final int i) {
        final String icon = iconInfos.get(i);
        final String name=iconAndNames.get(icon);
        Boolean b = iconFalse.get(icon);
        Log.i("LLL","icon--------------------------------------------------------" + icon);
        // Keys are compared as strings, so "01" and "1" both select the curtain pair. Any key
        // other than "0", "01", "1", "02" and "2" falls to the last branch and gets the same fan
        // motor pair as "02"/"2".
        if(icon.equals("0"))
        {
            if (!b) {
                myHolder.item_room_iv.setImageResource(R.mipmap.fw_door_plugn_in_close);
            } else {
                myHolder.item_room_iv.setImageResource(R.mipmap.fw_door_plugn_in_open);
            }
        }else if(icon.equals("01")||icon.equals("1")){
            if (!b) {
                myHolder.item_room_iv.setImageResource(R.mipmap.fw_curtain_plugn_in_close);
            } else {
                myHolder.item_room_iv.setImageResource(R.mipmap.fw_curtain_plugn_in_open);
            }
        }else if (icon.equals("02")||icon.equals("2")){
            if (!b) {
                myHolder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_off);
            } else {
                myHolder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_on);
            }
        }else{
            if (!b) {
                myHolder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_off);
            } else {
                myHolder.item_room_iv.setImageResource(R.mipmap.tv_fan_motor_on);
            }
        }
        // The listener is set again on every bind, so a recycled holder reports the key of the row
        // it now shows.
        myHolder.item_room_iv.setOnClickListener(new View.OnClickListener() {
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
            item_room_iv=(ImageView)view.findViewById(R.id.item_room_iv);
        }
    }


    public interface BtnOnCallback {//回调函数
        void mOnItemClickMsg(String icon);
    }
}
