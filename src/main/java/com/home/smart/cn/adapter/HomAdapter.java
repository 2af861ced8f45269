/*
 * Renders a list of strings as timeline rows. Each row shows its string as the time and a fixed
 * title. The dot image and the vertical line below it depend on whether the row is first, in the
 * middle, or last. mSetData refills the list and redraws it.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.smart.cn.R;

import java.util.List;

/**
 * 人体感应记录时间轴适配器
 */
public class HomAdapter extends RecyclerView.Adapter<HomAdapter.TraceViewHolder> {

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private List<String> mList;

    public HomAdapter(Context context, List<String> traceList) {
        mContext = context;
        // The caller's list is kept by reference, so the clear and refill in mSetData also change
        // that list.
        mList = traceList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(parent.getContext(), R.layout.item_trace, null);
        TraceViewHolder viewHoder = new TraceViewHolder(convertView);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final TraceViewHolder holder, int position) {
        String traceBean = mList.get(position);
        Log.i("OLB","position "+position+" sum "+mList.size());
        // With three items lastIndex is 2. Row 0 gets the blue dot, row 1 a green dot with the
        // line, and row 2 a green dot with the line hidden, so the timeline stops there. With one
        // item, row 0 is both first and last; the first branch wins, so its line stays visible.
        int lastIndex = mList.size() - 1;
        if (position == 0) {
            holder.dotIv.setImageResource(R.mipmap.img_cricle_blue);
            holder.timeLineView.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < lastIndex) {
            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            holder.timeLineView.setVisibility(View.VISIBLE);
        } else if (position == lastIndex) {
            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            holder.timeLineView.setVisibility(View.INVISIBLE);
        }

        holder.acceptTimeTv.setText(traceBean);
        // Every row gets this same literal title, whatever its time string.
        holder.acceptStationTv.setText("人体感器");
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {

        private ImageView dotIv; // 时间点
        private View timeLineView; // 时间轴竖线
        private TextView acceptTimeTv; // 时间
        private View dividerLineView;  // 分割线
        private TextView acceptStationTv; // 标题

        public TraceViewHolder(View itemView) {
            super(itemView);
            acceptTimeTv = (TextView) itemView.findViewById(R.id.accept_time_tv);
            acceptStationTv = (TextView) itemView.findViewById(R.id.accept_station_tv);
            dotIv = (ImageView) itemView.findViewById(R.id.dot_iv);
            dividerLineView =  itemView.findViewById(R.id.divider_line_view);
            timeLineView =  itemView.findViewById(R.id.time_line_view);
        }
    }

    /**
     * list must not be mList itself, because clearing it first would leave nothing to copy.
     */
    public void mSetData(List<String> list) {
        mList.clear();
        int count = list.size();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }

        notifyDataSetChanged();
    }
}
