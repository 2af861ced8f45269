/*
 * Lists timer entries, each with an open time, a close time, a repeat text and an enable checkbox,
 * and passes row taps, long presses and checkbox clicks to a Callback. The caller loads rows with
 * mDeviceUp. After handling a callback, it writes the result back with addUpdataSetTime,
 * addUpdataCheckBoxSetTime or removeDev, and each of these redraws the list. The checkbox is
 * always set again from the bean's timerEnable value during binding, so a toggle that is not
 * written back is lost when the row is redrawn.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.KTimeList;
import com.home.smart.cn.utils.BaseUitls;

import java.util.ArrayList;
import java.util.List;

public class KTimeListAdapter extends BaseAdapter {
    private List<KTimeList.RspBean> rsp = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Callback call;

    public interface Callback {
        void onItemClick(int pos, KTimeList.RspBean rspBean);

        void onItemLongClick(int pos, KTimeList.RspBean rspBean);

        void onItemBtnClick(int pos, boolean isChecked, KTimeList.RspBean rspBean);
    }

    public KTimeListAdapter(Context context, Callback call) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.call = call;
    }

    /**
     * Copies the elements into the adapter's own list, so the caller may clear or reuse its list
     * afterwards. The beans themselves are shared, and the update methods below change them in
     * place.
     */
    public void mDeviceUp(List<KTimeList.RspBean> list) {
        rsp.clear();
        for (int i = 0; i < list.size(); i++) {
            rsp.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rsp.size();
    }

    @Override
    public Object getItem(int i) {
        return rsp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.kk_timelist_itme2,
                    null);
            holder = new ViewHolder();
            holder.kk_item_time_begintext = view.findViewById(R.id.kk_item_time_begintext);
            holder.kk_item_time_endtext = view.findViewById(R.id.kk_item_time_endtext);
            holder.ll_click = view.findViewById(R.id.ll_click);
            holder.kk_item_time_endcheck = view.findViewById(R.id.kk_item_time_endcheck);
            holder.kk_item_time_repeat = view.findViewById(R.id.kk_item_time_repeat);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final KTimeList.RspBean rspBean = rsp.get(position);
        final String value = rspBean.getRepeat();
        holder.kk_item_time_repeat.setText("重复 ： " + BaseUitls.getDayWeek(value));

        String timerEnable = rspBean.getTimerEnable();
        // Only the exact value "y" checks the box; "n", null or anything else leaves it unchecked.
        if ("y".equals(timerEnable)) {
            holder.kk_item_time_endcheck.setChecked(true);
        } else {
            holder.kk_item_time_endcheck.setChecked(false);
        }
        // Takes characters 11 to 15, which for a value shaped like "yyyy-MM-dd HH:mm:ss" is the
        // "HH:mm" part. A value shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.kk_item_time_begintext.setText(rspBean.getOpenTime().substring(11, 16));
        holder.kk_item_time_endtext.setText(rspBean.getCloseTime().substring(11, 16));

        // A click listener is used so that setChecked during binding fires no callback. When
        // onClick runs, the CheckBox has already toggled, so isChecked gives the new state.
        holder.kk_item_time_endcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                call.onItemBtnClick(position, checked, rspBean);
            }
        });

        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.onItemClick(position, rspBean);
            }
        });

        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                call.onItemLongClick(position, rspBean);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });

        return view;
    }

    /**
     * pos must lie within the current list. For example, pos 2 with isChecked false sets row 2's
     * flag to "n" and replaces its repeat value.
     */
    public void addUpdataSetTime(int pos, boolean isChecked, String value) {
        Log.i("NNN", "适配器 " + value + " " + pos + " " + isChecked);
        KTimeList.RspBean rspBean = rsp.get(pos);

        if (isChecked) {
            rspBean.setTimerEnable("y");
        } else {
            rspBean.setTimerEnable("n");
        }

        rspBean.setRepeat(value);
        this.notifyDataSetChanged();
    }

    public void addUpdataCheckBoxSetTime(int pos, boolean isChecked) {
        KTimeList.RspBean rspBean = rsp.get(pos);

        if (isChecked) {
            rspBean.setTimerEnable("y");
        } else {
            rspBean.setTimerEnable("n");
        }

        this.notifyDataSetChanged();
    }

    public void removeDev(int pos) {
        rsp.remove(pos);
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView kk_item_time_begintext, kk_item_time_endtext, kk_item_time_repeat;
        RelativeLayout ll_click;
        CheckBox kk_item_time_endcheck;
    }
}
