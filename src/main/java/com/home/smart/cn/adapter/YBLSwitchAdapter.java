/*
 * Shows a list of device rows, each with an icon picked from its device type code and the device
 * name, and reports taps and long presses to a callback given at construction. The host supplies
 * the list through setNomalData, which refreshes the view. getView then inflates a row or reuses
 * one, binds it from the item at that position and attaches new click listeners. The callback must
 * not be null, because both listeners call it without a check.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.YBLSwitchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备适配器
 */
public class YBLSwitchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getCount returns 0 before any data arrives. setNomalData replaces this
     * reference with the caller's list rather than copying it, so later changes to that list
     * appear after the next refresh.
     */
    List<YBLSwitchBean> mList = new ArrayList<>();

    public YBLSwitchAdapter(Context mContext, CallBackMethod callBack) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

    /**
     * Swaps in the new list and asks the view to rebind every visible row. The list must not be
     * null, because getCount calls size on it.
     */
    public void setNomalData(List<YBLSwitchBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the current list, so the count follows whatever setNomalData last supplied.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        // Row views are recycled. A new row is inflated and its child views are cached in a
        // ViewHolder stored as the tag, while a reused row gets its holder back from the tag, so
        // findViewById runs once per row.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sence_condition, null);
            holder = new ViewHolder();
            holder.ll_click = (RelativeLayout) view.findViewById(R.id.ll_click);
            holder.iv_replace = (ImageView) view.findViewById(R.id.iv_replace);
            holder.tv_dev_name = (TextView) view.findViewById(R.id.tv_dev_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final YBLSwitchBean rspBean = mList.get(position);

        // The type is a string code compared by calling equals on the constant, so a null type
        // matches no branch instead of throwing. Codes with no branch, such as 21 to 24, leave the
        // icon as it was. Several codes share one image: 4 and 5 both use app_k_2, and 35 to 38
        // all use default2_mid.
        String device_type = rspBean.getDevice_type();

        if ("0".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);

        } else if ("1".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);

        } else if ("2".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);

        } else if ("3".equals(device_type)) {//  k1 声感
            holder.iv_replace.setImageResource(R.mipmap.app_k_1);

        } else if ("4".equals(device_type)) {// k2 单路开关
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);

        } else if ("5".equals(device_type)) {// k2 双路开关
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);

        } else if ("6".equals(device_type)) {// 无线智能开关
            holder.iv_replace.setImageResource(R.mipmap.app_light_2);

        } else if ("7".equals(device_type)) {//iink中
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);

        } else if ("8".equals(device_type)) {//32、五路B中
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);

        } else if ("9".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_gw);

        } else if ("10".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);

        } else if ("11".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_water);

        } else if ("12".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_fire);

        } else if ("13".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_gas);

        } else if ("14".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_people);

        } else if ("15".equals(device_type)) {//只做窗帘
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        } else if ("16".equals(device_type)) {//只做智能锁
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("17".equals(device_type)) {// 声音传感器
            holder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);
        } else if ("18".equals(device_type)) {// 大门
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("19".equals(device_type)) {// 红外
            holder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);
        } else if ("20".equals(device_type)) {// 窗帘
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        } else if ("25".equals(device_type)) {
            // 温感
            holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);
        } else if ("26".equals(device_type)) {
            // 人感
            holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);
        } else if ("27".equals(device_type)) {
            // 门磁
            holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);
        } else if ("28".equals(device_type)) {
            // PM2.5
            holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
        } else if ("29".equals(device_type)) {
            // 烟感
            holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);
        } else if ("30".equals(device_type)) {
            // 气感
            holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);
        } else if ("31".equals(device_type)) {
            // 水感
            holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);
        } else if ("32".equals(device_type)) {
            // 窗帘
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("33".equals(device_type)) {
            // 锁
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("34".equals(device_type)) {
            // SOS
            holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);
        } else if ("35".equals(device_type)) {
            // 白光  蓝光 缤纷 蒲公英
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("36".equals(device_type)) {
            // 柔光灯
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("37".equals(device_type)) {
            // 温控
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("38".equals(device_type)) {
            // 智慧灯
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("39".equals(device_type)) {
            // 紧急灯
            holder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);
        } else if ("40".equals(device_type)) {
            // 一键灵(无调光)
            holder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);
        } else if ("41".equals(device_type)) {
            // 一键灵(全彩)
            holder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);
        } else if ("42".equals(device_type)) {
            // 一键灵(黄蓝)
            holder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);
        } else if ("43".equals(device_type)) {
            // 大中心
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }
        String device_name = rspBean.getDevice_name();
        holder.tv_dev_name.setText(device_name);

        // Listeners are set again on every bind, so a recycled row reports its current position
        // and item. The anonymous classes capture the final position and rspBean.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.mOnItemClick(position, rspBean);
            }
        });

        // Returning true consumes the long press, so Android does not also deliver a plain click
        // for the same touch.
        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.mOnItemLong(position, rspBean);
                return true;
            }
        });

        return view;
    }

    /**
     * Implemented by the host screen. Both methods receive the row position and the bound item.
     */
    public interface CallBackMethod {
        void mOnItemClick(int position, YBLSwitchBean rspBean);

        void mOnItemLong(int position, YBLSwitchBean rspBean);
    }

    /**
     * Set once in the constructor and shared by the listeners of every row.
     */
    private CallBackMethod callBack;

    /**
     * Caches the three child views of item_sence_condition, so rebinding a row needs no lookups.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
    }
}
