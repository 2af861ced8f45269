/*
 * Shows a list of AutoActiveBean entries, each with an icon picked from its device type, a display
 * name and an open/close label taken from string resources. Callers can swap the list reference
 * (setNomalData), refill it in place (setFristData), append one entry (setData) or remove one by
 * position (deleteDev). Each of these ends in notifyDataSetChanged, so the widget rebinds its rows
 * through getView. For four fixed names, a name check after the type switch overrides both the
 * icon and the shown text. Row taps go to the CallBack given at construction.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.AutoActiveBean;

import java.util.ArrayList;
import java.util.List;

public class AutoSenceAdapter extends BaseAdapter {
    private Context mContext;
    private CallBack callBack;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as the adapter's own empty ArrayList. After setNomalData it is the caller's list
     * object, and setFristData, setData and deleteDev then modify that same object.
     */
    private List<AutoActiveBean> mList=new ArrayList<AutoActiveBean>();
    public AutoSenceAdapter(Context context, CallBack callBack){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Stores the reference only, with no copy. A null list makes getCount throw on the next layout
     * pass.
     */
    public void setNomalData(List<AutoActiveBean> list){
        mList=list;
        notifyDataSetChanged();
    }

    /**
     * Clears the list, then copies the input element by element, calling notifyDataSetChanged once
     * when the last element is added; for three items that happens at i == 2. An empty input never
     * enters the loop, so the isEmpty check gives the single refresh that shows the now-empty
     * list. A null input throws at list.size(), after mList has already been cleared.
     */
    public void setFristData(List<AutoActiveBean> list){
        mList.clear();
        for (int i=0;i<list.size();i++){
            mList.add(list.get(i));
            if (i==list.size()-1){
                notifyDataSetChanged();
            }
        }
        if (list.isEmpty()){
            notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end, so the new entry becomes the last row. A null bean is accepted here but
     * makes getView throw when it calls getDevice_type.
     */
    public void setData(AutoActiveBean senceListBean){
        mList.add(senceListBean);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove(int) shifts every later entry down by one, so positions that callers hold
     * for rows after the removed one become off by one. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public void deleteDev(int position){
        mList.remove(position);
        notifyDataSetChanged();

    }
    /**
     * Looks up the entry at position, which throws for an out-of-range index, then asks the widget
     * to redraw from whatever the beans currently hold.
     */
    public void updataDevname(int position,String dev_name){
        AutoActiveBean senceListBean= mList.get(position);
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return mList.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // Position is used as the id, so after a deletion the same id refers to the bean that
        // moved into that slot.
        return paramInt;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup paramViewGroup) {

        final ViewHolder localViewHolder;
        // Same recycling pattern as the type-only list, but the holder also caches tv_state, so
        // each row has four looked-up views.
        if (contentView == null) {
            contentView= LayoutInflater.from(mContext).inflate(
                    R.layout.item_cur_siglen,null);
            localViewHolder = new ViewHolder();

            localViewHolder.ll_click = (RelativeLayout) contentView
                    .findViewById(R.id.ll_click);
            localViewHolder.iv_replace = (ImageView) contentView
                    .findViewById(R.id.iv_replace);
            localViewHolder.tv_dev_name = (TextView) contentView
                    .findViewById(R.id.tv_dev_name);

            localViewHolder.tv_state = (TextView) contentView
                    .findViewById(R.id. tv_state);
            contentView.setTag(localViewHolder);
        }else{
            localViewHolder = (ViewHolder) contentView.getTag();
        }

        // Final so the click listeners capture the bean bound to this position.
        final AutoActiveBean senceListBean =mList.get(position);

        String device_type = senceListBean.getDevice_type();

        // Writes one info-level line under the tag PLAN for every row bind, so scrolling logs once
        // per row shown.
        Log.i("PLAN","device_type "   + device_type);
        // Constant-first string comparison makes a null type match no branch. Codes 21 to 24, and
        // codes above 48, set no image, so a recycled row keeps its previous icon unless the name
        // check below replaces it.
        if ("0".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);

        } else if ("1".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);

        } else if ("2".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_1);

        } else if ("3".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_1);

        } else if ("4".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_2);

        } else if ("5".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_2);

        } else if ("6".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_2);

        } else if ("7".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);

        } else if ("8".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);

        } else if ("9".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_gw);

        } else if ("10".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);

        } else if ("11".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_water);

        } else if ("12".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_fire);

        } else if ("13".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_gas);

        } else if ("14".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_people);

        }
        else if ("15".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        } else if ("16".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("17".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);

        }else if ("18".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("19".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);

        }else if ("20".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);


        }else if ("25".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);

        }else if ("26".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);

        }else if ("27".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);

        }else if ("28".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);

        }else if ("29".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);

        }else if ("30".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);

        }else if ("31".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);

        }
        else if ("32".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        }else if ("33".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("34".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);

        }else if ("35".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("36".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("37".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("38".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);


        }
        else if ("39".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);

        }else if ("40".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);

        }else if ("41".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);

        }else if ("42".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);

        }
        else if ("43".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }
        else if ("44".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }
        else if ("45".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_1);

        }
        else if ("46".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);

        }
        else if ("47".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }



        else if ("48".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);

        }


        // The name check runs after the type switch, so for the four fixed names below it wins
        // over the type-based icon whatever the device type was. Any other name is shown
        // unchanged.
        String device_name = senceListBean.getDevice_name();

        // Built-in scenes are stored under their Chinese names; show the localized label instead
        if ("\u56de\u5bb6".equals(device_name)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.sence_tv_open);
            device_name = mContext.getResources().getString(R.string.tips_go_home);
        } else if ("\u79bb\u5bb6".equals(device_name)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.sence_work_open);
            device_name = mContext.getResources().getString(R.string.tips_leave);
        } else if ("\u8d77\u5e8a".equals(device_name)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.sence_moning_open);
            device_name = mContext.getResources().getString(R.string.tips_give_up);
        } else if ("\u4f11\u606f".equals(device_name)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.sence_night_open);
            device_name = mContext.getResources().getString(R.string.tips_sleep);
        }

        // Must be non-null: the comparison below calls status.equals, so a bean without a status
        // throws a NullPointerException during binding.
        String status=senceListBean.getStatus();

        localViewHolder.tv_dev_name.setText(device_name);

        // Only an exact match with the fixed escaped string selects the open label; every other
        // value shows the close label.
        if (status.equals("\u5f00")){
            localViewHolder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_open));

        }else {
            localViewHolder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_close));
        }

        // Listeners are replaced on each bind, so a recycled view reports the position and bean it
        // currently shows.
        localViewHolder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position,senceListBean);
            }
        });

        localViewHolder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.mOnItemLong(position,senceListBean);
                // Consuming the long press stops an ordinary click from also firing.
                return true;
            }
        });
        return contentView;
    }

    /**
     * Per-row cache of the clickable area, the icon and two text views, kept in the row view's
     * tag.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView  tv_dev_name,tv_state;

    }

    /**
     * Implemented by the hosting screen to receive taps and long presses with the row position and
     * its bound bean.
     */
    public interface CallBack {

        public void mOnItemClick(int position,AutoActiveBean senceListBean);

        public void mOnItemLong(int position,AutoActiveBean senceListBean);
    }
}
