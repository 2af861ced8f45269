/*
 * Binds a list of YMActiveBean items to rows of an Android list view, each row showing a
 * device-type icon and the device name inside a clickable layout. The list is replaced as a whole
 * through setNomalData, which triggers a redraw. getView then inflates or recycles a row, picks
 * the icon from the bean's type code, and forwards taps and long presses to the CallBackMethod
 * given at construction, passing the row index and the bean.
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
import com.home.smart.cn.bean.YMActiveBean;

import java.util.ArrayList;
import java.util.List;

public class YMSenceConditionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before any data is set; setNomalData replaces
     * the reference itself, so passing null would make getCount throw.
     */
    List<YMActiveBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private CallBackMethod mCallBack;

    public YMSenceConditionAdapter(Context mContext, CallBackMethod callBack) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCallBack = callBack;
    }
    /**
     * Keeps the caller's list object itself, so later changes to that list reach the rows only on
     * the next redraw or notifyDataSetChanged call.
     */
    public void setNomalData(List<YMActiveBean> list) {
        mList = list;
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
        // The position doubles as the id, so an item's id changes whenever the list is reordered
        // or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the three child views only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag, which avoids repeating findViewById on every bind.
        if (convertView == null) {
            // With a null parent the item layout's root layout parameters are not applied, and the
            // list gives the row default ones instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sence_condition, null);
            holder = new ViewHolder();   //创建一个ViewHolder
            holder.ll_click = (RelativeLayout) convertView.findViewById(R.id.ll_click);
            holder.iv_replace = (ImageView) convertView.findViewById(R.id.iv_replace);
            holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final YMActiveBean activeBean = mList.get(position);

        // 根据设备类型选择图标
        String device_type = activeBean.getDevice_type();
        // Comparing with the literal first lets a null type fall through without an exception.
        // Several codes share one icon, for example "4" and "5", or "35" to "37". Codes with no
        // branch, such as "21" or "40", leave the image untouched, so a recycled row keeps the
        // icon of whatever item it last showed.
        if("0".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);
        }else if("1".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);
        }else if("2".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        }else if("3".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_k_1);
        }else if("4".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        }else if("5".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        }else if("6".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_light_2);
        }else if("7".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        }else if("8".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
        }else if("9".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_gw);
        }else if("10".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);
        }else if("11".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_water);
        }else if("12".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_fire);
        }else if("13".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_gas);
        }else if("14".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.rx_people);
        }else if("15".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        }else if("16".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        }else if("17".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);
        }else if("18".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        }else if("19".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);
        }else if("20".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        }else if("25".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);
        }else if("26".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);
        }else if("27".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);
        }else if("28".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
        }else if("29".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);
        }else if("30".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);
        }else if("31".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);
        }else if("32".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        }else if("33".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        }else if("34".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);
        }else if("35".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        }else if("36".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        }else if("37".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        }else if("43".equals(device_type)){
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        }

        String device_name = activeBean.getDevice_name();
        holder.tv_dev_name.setText(device_name);

        //设置注册点击事件
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The listener is replaced on every bind, so a recycled row reports the position
                 // and bean of its current item rather than an earlier one.
                 mCallBack.mOnItemClick(position,activeBean);
                }
        });

        //设置长按事件
        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the click listener does not
                // also fire when the finger lifts.
                mCallBack.mOnItemLong(position,activeBean);
                    return true;
            }
        });


        return convertView;
    }


    /**
     * Holds one row's child views; each inflated row carries its own instance through setTag.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
    }
    /**
     * Implemented by the adapter's owner; both methods receive the list index captured at bind
     * time and the bean at that index.
     */
    public interface CallBackMethod {
        void mOnItemClick(int poition, YMActiveBean dataBean);
        void mOnItemLong(int poition, YMActiveBean dataBean);
    }
}
