/*
 * Renders alarm records as a vertical timeline, like the lock list but with the item_trace layout,
 * and trims each alarm message before showing it beside its formatted time. A row's position
 * decides its dot image and whether the line below it shows, and mSetData refills the list held
 * since construction.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.YMPocliceBean;
import com.home.smart.cn.utils.BaseUitls;

import java.util.List;

public class YMPoliceAdapter extends RecyclerView.Adapter<YMPoliceAdapter.TraceViewHolder>{

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private List<YMPocliceBean.DataBean> mList;

    public YMPoliceAdapter(Context context, List<YMPocliceBean.DataBean> list){
        mContext=context;
        mList=list;

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        itemView = View.inflate(viewGroup.getContext(), R.layout.item_trace, null);
        return new TraceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TraceViewHolder viewHolder, int i) {
        int length = mList.size() - 1;
        YMPocliceBean.DataBean data = mList.get(i);
        int stamp = data.getStamp();
        String alam = data.getAlarm_message();
        // Messages are split on colons, and unless the first field is exactly SOS, only the second
        // field is shown. For example, "Door:open" shows "open", "Door:a:b" shows "a", and
        // "SOS:help" is shown whole.
        String[] split = alam.split(":");
        if (!split[0].equals("SOS")){
            alam=split[1];
        }
        String time = BaseUitls.timeStamp2Date(String.valueOf(stamp),  "yyyy-MM-dd HH:mm:ss");

        // Placement works as in the lock timeline. With four records, index 0 is blue, indexes 1
        // and 2 are green with the line, and index 3 is green with the line hidden. A single
        // record gets only the top style.
        if (i == 0) {
            //框图顶部时间图标
            viewHolder.dotIv.setImageResource(R.mipmap.img_cricle_blue);
            viewHolder.timeLineView.setVisibility(View.VISIBLE);
        } else if (i > 0 && i < length) {
            //框图  配合的图标
            viewHolder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            viewHolder.timeLineView.setVisibility(View.VISIBLE);
        } else if (i == length) {
            //框图底部时间图标
            viewHolder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            viewHolder.timeLineView.setVisibility(View.INVISIBLE);
        }

        viewHolder.acceptTimeTv.setText(alam);
        viewHolder.acceptStationTv.setText(time);

    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {

        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View timeLineView;
        private View dividerLineView;

        public TraceViewHolder(View itemView) {
            super(itemView);
            acceptTimeTv = (TextView) itemView.findViewById(R.id.accept_time_tv);
            acceptStationTv = (TextView) itemView.findViewById(R.id.accept_station_tv);
            dotIv = (ImageView) itemView.findViewById(R.id.dot_iv);
            dividerLineView = (View) itemView.findViewById(R.id.divider_line_view);
            timeLineView = (View) itemView.findViewById(R.id.time_line_view);
        }
    }

    /**
     * Clears the stored list and copies the new records in order before a single refresh.
     */
    public void mSetData(List<YMPocliceBean.DataBean> list){
        mList.clear();
        int size = list.size();
        for (int i=0;i<list.size();i++){
            mList.add(list.get(i));
        }
        notifyDataSetChanged();

    }
}
