/*
 * Backs a room selector in which each row shows a room-type icon. The icon is in its open version
 * at the selected index and its close or gray version elsewhere. leftAddDeviceUp replaces the
 * rows, updatasss moves the selection, and both redraw through notifyDataSetChanged. Tapping a row
 * reports its position and bean to Callback. The click handler does not change posttion itself, so
 * a tapped row is highlighted only once updatasss is called.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.HomeBeanLeft;

import java.util.ArrayList;
import java.util.List;

public class HomeLeftAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Callback call;
    /**
     * Index of the selected row. It is compared with positions, not room types, and a value
     * outside 0 to getCount()-1 leaves every row unselected.
     */
    private int posttion;
    private List<HomeBeanLeft.RspBean> rsp = new ArrayList<>();

    public HomeLeftAdapter(Context mContext, int posttion,Callback call) {
        this.mContext=mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.call=call;
        this.posttion=posttion;
    }
    /**
     * notifyDataSetChanged runs at the last element, or after the loop when the input is empty,
     * so the cleared rows are refreshed.
     */
    public void leftAddDeviceUp(List<HomeBeanLeft.RspBean> homeBeanLeft) {
        rsp.clear();
        for (int i = 0; i < homeBeanLeft.size(); i++) {
            if (i==homeBeanLeft.size()-1) {
                rsp.add(homeBeanLeft.get(i));
                notifyDataSetChanged();
            }else{
                rsp.add(homeBeanLeft.get(i));
            }
        }
        if (homeBeanLeft.isEmpty()) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rsp.size();
    }

    @Override
    public Object getItem(int position) {
        return rsp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Holder reuse: a newly inflated row stores its views in the tag, and a recycled row reads
        // them back from it.
        if (convertView==null) {
            // Inflated with no parent, so the root layout params from item_left are not applied by
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left, null);
            holder=new ViewHolder();
            holder.ll_left_main = (RelativeLayout) convertView.findViewById(R.id.ll_left_main);
            holder.iv_img= (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeBeanLeft.RspBean rspBean = rsp.get(position);
        // room_type is turned into its string form, so -1 through 8 are matched as "-1" to "8".
        // For example, room_type 3 at the selected index shows app_iv_garage_open. Any other type
        // sets no image in this bind.
        String s = String.valueOf(rspBean.getRoom_type());
        if ("-1".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_recomand_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_recomand_close);
            }
        }else if ("0".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_livingroom_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_livingroom_close);
            }

        }else if ("1".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_masterroom_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_masterroom_close);
            }

        }else if ("2".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_totlet_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_totlet_close);
            }

        }else if ("3".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_garage_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_garage_close);
            }

        }else if ("4".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_balyang_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_balyang_close);
            }

        }else if ("5".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_book_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_book_close);
            }

        }else if ("6".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_subside_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_subside_cgray);
            }
        }else if ("7".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_cool_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_cool_cgray);
            }
        }else if ("8".equals(s)) {
            if(position==posttion){
                holder.iv_img.setImageResource(R.mipmap.app_iv_petroom_open);
            }else{
                holder.iv_img.setImageResource(R.mipmap.app_iv_petroom_gary);
            }
        }
        // position and rspBean are fixed for this bind. Because the listener is set again in every
        // getView, a recycled row reports its current item.
        holder.ll_left_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.onItemClick(position,rspBean);
            }
        });

        return convertView;
    }

    /**
     * Only the selection index changes here; notifyDataSetChanged then redraws the old and the new
     * selected rows.
     */
    public  void updatasss(int posttion){
        this.posttion = posttion;
        notifyDataSetChanged();
    }


    private class ViewHolder{
        RelativeLayout ll_left_main;
        ImageView iv_img;


    }

    public interface Callback{
        void onItemClick(int posttion,HomeBeanLeft.RspBean rspBean);
    }
}
