/*
 * Shows a door sensor's open and close history as timeline rows built on the same item_trace
 * layout, one row per FwCuPluginBean.RspBean. mList is the list passed to the constructor, and
 * mSetData refills it and refreshes. Each bind turns the item's action into a message, shows its
 * time as given, and styles the dot and line by row position.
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
import com.home.smart.cn.bean.FwCuPluginBean;

import java.util.List;

public class TracePluginDoorAdapter extends RecyclerView.Adapter<TracePluginDoorAdapter.TraceViewHolder> {

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private List<FwCuPluginBean.RspBean> mList;//集合数据


    public TracePluginDoorAdapter(Context context, List<FwCuPluginBean.RspBean> list) {

        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();

    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = View.inflate(parent.getContext(), R.layout.item_trace, null);
        TraceViewHolder holder = new TraceViewHolder(item_view);


        //返回 holder实例
        return holder;
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        Log.i("OLB", "position " + position + " sum " + mList.size());
        // Index of the last row. A single-item list is handled by the position 0 branch, so its
        // line stays visible.
        int sum = mList.size() - 1;
        FwCuPluginBean.RspBean sirenBean = mList.get(position);

        String action = sirenBean.getAction();
        String msg = "";
        // Only the exact value "off" gives the closed message. Any other action, including null,
        // gives the opened one, since calling equals on the literal accepts null.
        if ("off".equals(action)) {
            msg = "门磁被关闭";
        } else {
            msg = "门磁被打开";
        }
        String time = sirenBean.getTime();

        // Blue dot on the first row, green dots after it, and the line hidden on the last row so
        // the timeline ends there.
        if (position == 0) {

            holder.dotIv.setImageResource(R.mipmap.img_cricle_blue);
            holder.timeLineView.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < sum) {
            //在首尾之间显示绿色的点
            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            holder.timeLineView.setVisibility(View.VISIBLE);

        } else if (position == sum) {

            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);

            holder.timeLineView.setVisibility(View.INVISIBLE);
        }

        holder.acceptTimeTv.setText(msg);
        holder.acceptStationTv.setText(time);
    }

    /**
     * Clears the constructor's list, copies data's elements into it, then refreshes once.
     */
    public void mSetData(List<FwCuPluginBean.RspBean> data) {
        mList.clear();

        for (int i = 0; i < data.size(); i++) {
            mList.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;

        public TraceViewHolder(View item_view) {
            super(item_view);

            acceptTimeTv = (TextView) item_view.findViewById(R.id.accept_time_tv);
            acceptStationTv = (TextView) item_view.findViewById(R.id.accept_station_tv);
            dotIv = (ImageView) item_view.findViewById(R.id.dot_iv);
            dividerLineView = item_view.findViewById(R.id.divider_line_view);
            timeLineView = item_view.findViewById(R.id.time_line_view);
        }
    }


}
