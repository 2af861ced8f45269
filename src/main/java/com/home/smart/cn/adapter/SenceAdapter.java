/*
 * Lists device and scene entries, each row showing an icon chosen from the entry's device type, a
 * display name and an open or closed state text. The entry list is either swapped wholesale
 * through setNomalData or changed one item at a time with setData and deleteDev. Each of these is
 * followed by notifyDataSetChanged so the widget rebinds. getView picks the picture and, for the
 * four named scene types, a localized name, then wires click and long-click to the CallBack given
 * to the constructor.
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
import com.home.smart.cn.bean.SenceListBeanA;

import java.util.ArrayList;
import java.util.List;

public class SenceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list the adapter owns. After setNomalData it is the caller's own list, so
     * setData and deleteDev then change that list too.
     */
    List<SenceListBeanA> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private CallBack callBack;

    /**
     * callBack is used without a null check from both row listeners, so it must be non-null before
     * rows are tapped.
     */
    public SenceAdapter(Context mContext, CallBack callBack) {
        super();
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

    /**
     * Keeps the given reference rather than copying it; passing null makes later getCount calls
     * throw NullPointerException.
     */
    public void setNomalData(List<SenceListBeanA> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Appends to the end, so the new row's position is the old count; for example, with 3 rows it
     * lands at position 3.
     */
    public void setData(SenceListBeanA bean) {
        mList.add(bean);
        notifyDataSetChanged();
    }

    /**
     * The int argument selects List.remove(int), which removes by index. Removing 1 from 3 rows
     * shifts the old row 2 to position 1. An index outside 0 to count-1 throws
     * IndexOutOfBoundsException.
     */
    public void deleteDev(int posTion) {
        mList.remove(posTion);
        notifyDataSetChanged();
    }

    public void updataDevname(int position,String devName){
        SenceListBeanA bean = mList.get(position);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when deleteDev removes an earlier row.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The four child views are inflated and looked up only for a fresh row, then cached in the
        // tag for recycled rows.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cur_siglen, null);
            holder = new ViewHolder();

            holder.ll_click = (RelativeLayout) view.findViewById(R.id.ll_click);
            holder.iv_replace = (ImageView) view.findViewById(R.id.iv_replace);
            holder.tv_dev_name = (TextView) view.findViewById(R.id.tv_dev_name);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SenceListBeanA senceListBean = mList.get(position);
        // Codes are compared as "literal".equals(device_type), so a null type matches no branch
        // instead of throwing.
        String device_type = senceListBean.getDevice_type();
        String device_name = senceListBean.getDevice_name();
        // Numeric codes map to pictures, with several sharing one; for example, "4" and "5" both
        // show app_k_2, and "35" to "38" show the default picture. Codes 21 to 24, and any
        // unlisted value, set no image, so a recycled row keeps the picture it had before.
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
            holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);
        } else if ("26".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);
        } else if ("27".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);
        } else if ("28".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
        } else if ("29".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);
        } else if ("30".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);
        } else if ("31".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);
        } else if ("32".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("33".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("34".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);
        } else if ("35".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("36".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("37".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        }else if ("sleep".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_night_open);
            device_name = mContext.getResources().getString(R.string.tips_sleep);
        }else if ("home".equals(device_type)) {
            device_name = mContext.getResources().getString(R.string.tips_go_home);
            holder.iv_replace.setImageResource(R.mipmap.sence_tv_open);
        }else if ("leave".equals(device_type)) {
            device_name = mContext.getResources().getString(R.string.tips_leave);
            holder.iv_replace.setImageResource(R.mipmap.sence_work_open);
        }else if ("getup".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_moning_open);
            device_name = mContext.getResources().getString(R.string.tips_give_up);
        }else if ("38".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        }else if ("39".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);
        }else if ("40".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);
        }else if ("41".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);
        }else if ("42".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);
        }else if ("43".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        }else if ("44".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        }else if ("45".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        }else if ("46".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
        }else if ("47".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        }else if ("48".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        }

        // Only the exact status "开" shows the open text, and any other value shows the closed one.
        // A null status throws here, because equals is called on it.
        if (senceListBean.getStatus().equals("开")){
            holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_open));
        }else {
            holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_close));
        }

        // Set after the type chain because the scene branches may have replaced device_name.
        holder.tv_dev_name.setText(device_name);
        // Both listeners are replaced on every bind, so they carry this row's current position and
        // entry.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position,senceListBean);
            }
        });
        // Returning true consumes the long press, so the plain click handler does not also fire
        // for it.
        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                callBack.mOnItemLong(position,senceListBean);
                return true;
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    private class ViewHolder {
        TextView tv_dev_name,tv_state;
        ImageView iv_replace;
        RelativeLayout ll_click;
    }

    public interface CallBack {
        /**
         * position is the row's index in mList when the row was last bound.
         */
        void mOnItemClick(int position,SenceListBeanA senceListBean);
        void mOnItemLong(int position,SenceListBeanA senceListBean);
    }
}
