/*
 * Backs a list of timer entries, drawing each row with its start time, end time, repeat label and
 * an enable checkbox. The adapter keeps its own list of beans: mDeviceUp replaces it, the two
 * addUpdata methods change one bean in place, and removeDev drops one, each followed by a redraw.
 * getView rebuilds the click listeners on every bind and sends taps, long presses and checkbox
 * clicks to the Callback with the row's position and bean. The Callback decides what a tap does.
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

public class XTimeListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Callback call;
    /**
     * The adapter owns this list, but mDeviceUp adds the caller's bean objects to it, so edits
     * made here through setters are seen by anyone holding those same beans.
     */
    private List<KTimeList.RspBean> rsp = new ArrayList<>();

    public XTimeListAdapter(Context context, Callback mCall) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        call = mCall;
    }

    public void mDeviceUp(List<KTimeList.RspBean> mRspBeen) {
        // Clearing first means calling this again with the same list replaces the rows instead of
        // adding duplicates; the argument must be non-null because size() is called on it.
        rsp.clear();
        for (int i=0;i<mRspBeen.size();i++) {
            rsp.add(mRspBeen.get(i));
        }
        notifyDataSetChanged();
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
        // The id is just the position, so after removeDev every later row reports a new id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        // A holder is built only when a row view is first inflated and is kept in its tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.kk_timelist_itme2, null);
            mHolder = new ViewHolder();
            mHolder.kk_item_time_begintext = convertView.findViewById(R.id.kk_item_time_begintext);
            mHolder.kk_item_time_endtext = convertView.findViewById(R.id.kk_item_time_endtext);
            mHolder.ll_click = convertView.findViewById(R.id.ll_click);
            mHolder.kk_item_time_endcheck = convertView.findViewById(R.id.kk_item_time_endcheck);
            mHolder.kk_item_time_repeat = convertView.findViewById(R.id.kk_item_time_repeat);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final KTimeList.RspBean rspBean = rsp.get(position);
        String repeat = rspBean.getRepeat();
        // BaseUitls.getDayWeek turns the stored repeat value into the text that follows the fixed
        // label.
        mHolder.kk_item_time_repeat.setText("重复 ： "+ BaseUitls.getDayWeek(repeat));

        String timerEnable = rspBean.getTimerEnable();
        // The box is checked only for exactly "y"; any other value, including null, leaves it
        // unchecked.
        mHolder.kk_item_time_endcheck.setChecked("y".equals(rspBean.getTimerEnable()) ? true : false);

        final String closeEnable = rspBean.getCloseEnable();
        final String openEnable = rspBean.getOpenEnable();

        Log.i("UUU","openEnable : "+openEnable+" closeEnable : "+closeEnable);

        // openEnable and closeEnable must be non-null because equals is called on them; any value
        // other than "y" shows the "--:--" placeholder.
        if (openEnable.equals("y")) {
            // substring(11, 16) takes characters 11 to 15, so the time string must be at least 16
            // characters long; for a value laid out as yyyy-MM-dd HH:mm:ss this yields HH:mm.
            mHolder.kk_item_time_begintext.setText(rspBean.getOpenTime().substring(11, 16));
        } else {
            mHolder.kk_item_time_begintext.setText("--:--");
        }

        if (closeEnable.equals("y")) {
            mHolder.kk_item_time_endtext.setText(rspBean.getCloseTime().substring(11, 16));
        } else {
            mHolder.kk_item_time_endtext.setText("--:--");
        }

        // Listeners are set again on every bind so that a recycled view reports its current
        // position and bean, not the ones from the row it was first built for.
        mHolder.kk_item_time_endcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has already toggled, so this is the new
                // state; the bean is not changed here and stays as it was until the caller applies
                // the change, for example through addUpdataCheckBoxSetTime.
                boolean checked = ((CheckBox) view).isChecked();
                call.onItemBtnClick(position, checked, rspBean);
            }
        });

        mHolder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.onItemClick(position, rspBean);
            }
        });

        mHolder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                call.onItemLongClick(position, rspBean);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * 修改定时开关
     */
    public void addUpdataSetTime(int position, boolean b, String idLsit) {
        // Sets both the enabled flag and the repeat value on the bean at position, then redraws;
        // position must be between 0 and getCount() - 1, or get throws IndexOutOfBoundsException.
        Log.i("NNN", "适配器 " + idLsit + " " + position + " " + b);
        KTimeList.RspBean rspBean = rsp.get(position);
        rspBean.setTimerEnable(b ? "y" : "n");
        rspBean.setRepeat(idLsit);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the adapter's owner; every method receives the row position and the bean that
     * was bound at that moment.
     */
    public interface Callback {
        void onItemClick(int position, KTimeList.RspBean mRspBean);

        void onItemLongClick(int position, KTimeList.RspBean mRspBean);

        void onItemBtnClick(int position, boolean isChekc, KTimeList.RspBean mRspBean);
    }

    /**
     * 修改定时开关
     */
    public void addUpdataCheckBoxSetTime(int position, boolean b) {
        // Changes only the enabled flag and leaves the repeat value as it was.
        KTimeList.RspBean rspBean = rsp.get(position);
        rspBean.setTimerEnable(b ? "y" : "n");
        notifyDataSetChanged();
    }

    public void removeDev(int position) {
        // Rows after the removed one shift down by one; the redraw rebinds their listeners with
        // the new positions.
        rsp.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches the five row views that getView fills.
     */
    private class ViewHolder {
        TextView kk_item_time_begintext;
        TextView kk_item_time_endtext;
        RelativeLayout ll_click;
        CheckBox kk_item_time_endcheck;
        TextView kk_item_time_repeat;
    }

}
