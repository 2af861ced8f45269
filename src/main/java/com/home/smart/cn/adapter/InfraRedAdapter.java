/*
 * Shows remote entries as rows, each with a type icon, a name and a delete button. setNomalData
 * copies the entries in, rename changes one entry's remote_name, and delete drops one; each
 * redraws the list. A row tap, a row long press and a delete-button tap each go to their own
 * CallBackMethod method with the position and bean. The adapter changes nothing on input itself;
 * changes come in through rename or delete.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.InfraedBean;

import java.util.ArrayList;
import java.util.List;

public class InfraRedAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private CallBackMethod callBack;

    /**
     * Filled by copying, so the caller's list can change without affecting the rows until
     * setNomalData runs again.
     */
    List<InfraedBean.RspBean> mList = new ArrayList<InfraedBean.RspBean>();

    public InfraRedAdapter(Context mContext, CallBackMethod callBack) {

        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

    /**
     * Refreshes on the last element, or after the loop when the list is empty.
     */
    public void setNomalData(List<InfraedBean.RspBean> list) {
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
            if (i == list.size() - 1) {
                notifyDataSetChanged();
            }
        }
        if (list.isEmpty()) notifyDataSetChanged();
    }
    /**
     * position is the index shown at the last bind. It must be in range, or ArrayList throws.
     */
    public void rename(int position,String remote_name){
        mList.get(position).setRemote_name(remote_name);
        notifyDataSetChanged();
    }
    /**
     * Later rows shift down by one, and the redraw rebinds them so their listeners carry the new
     * positions.
     */
    public void delete(int position){
        mList.remove(position);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_red_condition, null);
            holder = new ViewHolder();
            holder.ll_click = (RelativeLayout) convertView.findViewById(R.id.ll_click);
            holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            holder.iv_replace = (ImageView) convertView.findViewById(R.id.iv_replace);
            holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InfraedBean.RspBean rspBean = mList.get(position);
        // remote_type is matched in string form. "1", "2", "4" and "5" each have their own image,
        // while "3", "6" and any other value share tv_fan_motor. For example, type 2 shows
        // tv_tvstate.
        String s = String.valueOf(rspBean.getRemote_type());
        if ("6".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.tv_fan_motor);
        } else if ("5".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("4".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_door_add);
        } else if ("3".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.tv_fan_motor);
        } else if ("2".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.tv_tvstate);
        } else if ("1".equals(s)) {
            holder.iv_replace.setImageResource(R.mipmap.tv_airccation);
        } else {
            holder.iv_replace.setImageResource(R.mipmap.tv_fan_motor);
        }
        String remote_name = rspBean.getRemote_name();

        holder.tv_dev_name.setText(remote_name);
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.mOnItemClick(position, rspBean);
            }
        });
        // Returning true consumes the long press, so the row's click listener does not also fire.
        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.mOnItemLong(position, rspBean);
                return true;
            }
        });
        // The delete button has its own listener, so tapping it is reported as mOnBtnClick rather
        // than as a row click.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.mOnBtnClick(position, rspBean);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout ll_click;
        Button btn_delete;
        ImageView iv_replace;
        TextView tv_dev_name;

    }

    public interface CallBackMethod {
        void mOnItemLong(int position, InfraedBean.RspBean rspBean);

        void mOnItemClick(int position, InfraedBean.RspBean rspBean);

        void mOnBtnClick(int position, InfraedBean.RspBean rspBean);
    }
}
