/*
 * Shows scene-condition devices in a list view, one row per response bean. Each row gets an icon
 * chosen from the bean's device type string and the device name as its label. The caller passes a
 * callback at construction and supplies data through setNomalData, which triggers a redraw.
 * getCount, getItem and getView then all read that same list. getView reuses rows through a holder
 * kept in the view tag, and passes each row's click and long click back to the callback with the
 * row's position and bean.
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
import com.home.smart.cn.bean.SenceConditionBean;

import java.util.ArrayList;
import java.util.List;

public class SenceConditionAdapter extends BaseAdapter {
    /**
     * Starts empty so the list view can ask for a count before any data arrives; setNomalData
     * later replaces it with the caller's list object.
     */
    List<SenceConditionBean.RspBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Receives row clicks and long clicks; it is called without a null check, so it must be set
     * whenever rows can be tapped.
     */
    private CallBackMethod callBack;
    private LayoutInflater mLayoutInflater;

    public SenceConditionAdapter(Context ctx, CallBackMethod callBackMethod) {
        this.mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
        callBack = callBackMethod;
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller later makes to it
     * appear on the next redraw; data must not be null, because getCount calls size on it.
     */
    public void setNomalData(List<SenceConditionBean.RspBean> data) {
        mList = data;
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
        // The row index doubles as the id, so ids follow position and change when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once and stored in the tag; otherwise the stored holder is
        // read back, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sence_condition, null);
            holder = new ViewHolder();
            holder.ll_click = (RelativeLayout) convertView.findViewById(R.id.ll_click);
            holder.iv_replace = (ImageView) convertView.findViewById(R.id.iv_replace);
            holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SenceConditionBean.RspBean rspBean = mList.get(position);

        String device_type = rspBean.getDevice_type();

        // Putting the constant first makes a null device type fall through every branch without
        // throwing. Several codes share an icon: 4 and 5 both give app_k_2, and 16, 18 and 33 all
        // give app_wl_lock_add. A code with no branch, such as 21 or 49, sets no image and leaves
        // the ImageView as it was. Example: device type 25 skips every earlier test and shows
        // ym_temp2_mid.
        if ("0".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);
        } else if ("1".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);
        } else if ("2".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        } else if ("3".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_1);
        } else if ("4".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        } else if ("5".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        } else if ("6".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_2);
        } else if ("7".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        } else if ("8".equals(device_type)) {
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
        } else if ("15".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("16".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("17".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);
        } else if ("18".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("19".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);
        } else if ("20".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("25".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);//温度
        } else if ("26".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);//人体
        } else if ("27".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);//门磁
        } else if ("28".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
        } else if ("29".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);//烟感
        } else if ("30".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);//gas
        } else if ("31".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);//水侵
        } else if ("32".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);//排插窗帘
        } else if ("33".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("34".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);//SOS
        } else if ("35".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);//电力监控
        } else if ("36".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);//电力监控1
        } else if ("37".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);//电力监控2
        } else if ("38".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);//电力监控3
        } else if ("39".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);//紧急按钮
        } else if ("40".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);//应变开关
        } else if ("41".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);//应变开关
        } else if ("42".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);//应变开关
        } else if ("43".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        } else if ("44".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        }  else if ("45".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        } else if ("46".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
        }  else if ("47".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        } else if ("48".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        }
        // The name is set on every bind, so a reused row always shows the current bean's name even
        // when the icon branch above set nothing.
        String device_name = rspBean.getDevice_name();
        holder.tv_dev_name.setText(device_name);

        // Listeners are set again on each call because a reused row still holds the previous row's
        // listener; the new one captures this row's position and bean.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position, rspBean);
            }
        });

        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                callBack.mOnItemLong(position, rspBean);
                // Returning true consumes the long press, so the normal click listener does not
                // also fire for it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds the three child views of one row so that later binds of a reused row skip the lookups.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
    }

    /**
     * Implemented by the screen that owns the list to react to taps; both methods get the row
     * index and the bean shown in that row.
     */
    public interface CallBackMethod {
        void mOnItemClick(int position, SenceConditionBean.RspBean rspBean);

        void mOnItemLong(int position, SenceConditionBean.RspBean rspBean);
    }
}
