/*
 * Fills a list view with title, content and time rows from SystemDialogBean items. setData copies
 * the given items into gwList and refreshes, and getCount, getItem and getView then read gwList by
 * position. getView reuses a recycled row when one is passed in, keeping its three text views in a
 * ViewHolder stored as the row's tag.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.SystemDialogBean;

import java.util.ArrayList;
import java.util.List;

public class SystemAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    List<SystemDialogBean> gwList =new ArrayList<>();
    public SystemAdapter(Context mContext){
        this.mContext=mContext;
        mLayoutInflater=LayoutInflater.from(mContext);
    }
    private class ViewHolder{
        TextView tv_room;
        TextView tv_content;
        TextView tv_time;
    }

    /**
     * Replaces the rows with a copy of data's elements, so later changes to the caller's list do
     * not show until setData is called again. data must be non-null.
     */
    public void setData(List<SystemDialogBean> data){
        gwList.clear();
        for (int i = 0; i <data.size() ; i++) {
            gwList.add(data.get(i));
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount(){
        return gwList.size();
    }

    @Override
    public Object getItem(int position){
        return gwList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Otherwise the holder saved
        // in the tag spares the three view lookups.
        if(null==convertView){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_system,null);
            holder=new ViewHolder();
            holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        SystemDialogBean systemBean = gwList.get(position);
        String mTitle = systemBean.getmTitle();
        String mContentInfo = systemBean.getmContentInfo();
        String mTimeInfo = systemBean.getmTimeInfo();
        holder.tv_room.setText(mTitle);
        holder.tv_content.setText(mContentInfo);
        holder.tv_time.setText(mTimeInfo);
        return convertView;
    }
}
