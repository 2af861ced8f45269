/*
 * Shows selectable scenes from gallery beans, using the same row layout as the scene-condition
 * list. Each row's icon and label are chosen by the bean's icon id. Data arrives through
 * setNomalData, which keeps the caller's list and redraws. getView reuses rows through a holder in
 * the view tag and forwards each row's click and long click, with its position and bean, to the
 * callback given at construction.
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
import com.home.smart.cn.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

public class SselectSenceConditionAdapter extends BaseAdapter {
    List<GalleryBean> mList = new ArrayList<>();
    private Context mContext;
    private CallBackMethod callBack;
    private LayoutInflater mLayoutInflater;

    public SselectSenceConditionAdapter(Context ctx, CallBackMethod callBackMethod) {
        this.mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
        callBack = callBackMethod;
    }

    /**
     * Stores the caller's list itself, not a copy; data must not be null since getCount calls size
     * on it.
     */
    public void setNomalData(List<GalleryBean> data) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // No reusable row means a new one is inflated and its views are cached in the tag;
        // otherwise the cached holder is read back.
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
        final GalleryBean rspBean = mList.get(position);
        // String.valueOf turns the id into text for the string comparisons below. Ids 1 to 4 get a
        // fixed icon and a label from string resources that replaces the bean's scene name. Any
        // other id keeps the bean's name and sets no image. Example: icon id 2 shows
        // sence_work_open with the tips_leave text, whatever name the bean holds.
        String iconId = String.valueOf(rspBean.getIcon_id());
        String scene_name = rspBean.getScene_name();
        if ("1".equals(iconId)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_tv_open);
            scene_name = mContext.getResources().getString(R.string.tips_go_home);//回家
        } else if ("2".equals(iconId)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_work_open);//离家
            scene_name = mContext.getResources().getString(R.string.tips_leave);
        } else if ("3".equals(iconId)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_moning_open);
            scene_name = mContext.getResources().getString(R.string.tips_give_up);
        } else if ("4".equals(iconId)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_night_open);//睡眠
            scene_name = mContext.getResources().getString(R.string.tips_sleep);
        }
        holder.tv_dev_name.setText(scene_name);

        // Set again on each bind so a reused row reports this row's position and bean rather than
        // the previous row's.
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
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
    }

    /**
     * Implemented by the owning screen; both methods receive the tapped row's index and its
     * gallery bean.
     */
    public interface CallBackMethod {
        void mOnItemClick(int position, GalleryBean rspBean);

        void mOnItemLong(int position, GalleryBean rspBean);
    }
}
