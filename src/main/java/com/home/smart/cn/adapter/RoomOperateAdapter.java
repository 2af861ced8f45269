/*
 * Lists rooms, each with a name and an icon chosen from the room type number, and passes taps and
 * long presses to a Callback with the row position and bean. mDeviceUp loads the rows, and
 * deleteRoom and updataRename change one position and redraw. A deletion affects only the
 * adapter's own list, while a rename changes the bean, which is shared with the caller's list.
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
import com.home.smart.cn.bean.HomeBeanLeft;

import java.util.ArrayList;
import java.util.List;

public class RoomOperateAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomeBeanLeft.RspBean> rsp = new ArrayList<>();
    private Callback call;

    public interface Callback {
        void onItemClick(int pos, HomeBeanLeft.RspBean rspBean);

        void onItemLongClick(int pos, HomeBeanLeft.RspBean rspBean);
    }

    public RoomOperateAdapter(Context context, Callback call) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.call = call;
    }

    /**
     * 从列表中删除房间
     *
     * @param position
     */
    public void deleteRoom(int position) {
        // position must be 0 to getCount()-1. Rows after it shift up by one: deleting 1 from [A,
        // B, C] leaves [A, C], with C now at 1.
        rsp.remove(position); //从集合中移除
        this.notifyDataSetChanged();
    }

    public void updataRename(int position, String name) {
        HomeBeanLeft.RspBean bean = rsp.get(position);
        // The bean object is shared with the list given to mDeviceUp, so the new name shows there
        // too.
        bean.setRoom_name(name);
        this.notifyDataSetChanged();
    }


    /**
     * Copies the elements, not the list, so clearing or reusing the caller's list later does not
     * empty this adapter.
     */
    public void mDeviceUp(List<HomeBeanLeft.RspBean> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_right_type1, null);
            holder = new ViewHolder();

            holder.ll_right = view.findViewById(R.id.ll_right);
            holder.iv_type1 = view.findViewById(R.id.iv_type1);
            holder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HomeBeanLeft.RspBean rspBean = rsp.get(position);
        int room_type = rspBean.getRoom_type();

        holder.tv_name.setText(rspBean.getRoom_name());//名称
        Log.i("TTTT", room_type + " " + rspBean.getRoom_name());

        // Types 0 to 8 each have their own picture. Any other number, negative or 9 and up, shows
        // app_iv_recomand_close, so every row sets an image and a recycled row never keeps an old
        // one.
        if (room_type == 0) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_livingroom_close);
        } else if (room_type == 1) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_masterroom_close);
        } else if (room_type == 2) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_totlet_close);
        } else if (room_type == 3) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_garage_close);
        } else if (room_type == 4) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_balyang_close);
        } else if (room_type == 5) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_book_close);
        } else if (room_type == 6) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_subside_cgray);
        } else if (room_type == 7) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_cool_cgray);
        } else if (room_type == 8) {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_petroom_gary);
        } else {
            holder.iv_type1.setImageResource(R.mipmap.app_iv_recomand_close);
        }

        // The listeners capture the position and bean at binding time. Each change method redraws
        // the list, so they are rebound with current values.
        holder.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                call.onItemClick(position, rspBean);
            }
        });

        holder.ll_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                call.onItemLongClick(position, rspBean);
                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });
        return view;
    }

    private class ViewHolder {
        RelativeLayout ll_right;
        ImageView iv_type1;
        TextView tv_name;
    }
}
