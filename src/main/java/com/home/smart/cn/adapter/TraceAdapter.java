/*
 * Shows a vertical timeline of push messages from SirenBean.RspBean items, each row with a dot, a
 * connecting line, an info text and a time text. The list passed to the constructor is kept as
 * mList, and mSetData refills that same list and refreshes. onBindViewHolder splits each message
 * into its info and time parts, then styles the dot and line by where the row sits in the list.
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
import com.home.smart.cn.bean.SirenBean;

import java.util.List;

public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.TraceViewHolder>{

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private List<SirenBean.RspBean> mList;//集合数据




    public TraceAdapter(Context context,List<SirenBean.RspBean> list){

        mContext = context;
        mList = list;
    }
    @Override
    public int getItemCount(){
            return  mList.size();

    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View item_view = View.inflate(parent.getContext(),R.layout.item_trace,null);
        TraceViewHolder holder = new TraceViewHolder(item_view);


    //返回 holder实例
        return  holder;
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position){
        Log.i("OLB", "position "+position+" sum "+mList.size());
        // Index of the last row. With one item it is 0, so the first branch below wins and that
        // single row keeps its line visible.
        int sum = mList.size()-1;
        SirenBean.RspBean sirenBean=mList.get(position);

        String msg = sirenBean.getPush_msg().getMsg();
        //按空格拆分消息：前三段为内容，后两段为日期时间
        Log.i("OLB","msg "+msg);
        // Splits on single spaces. Exactly five parts give three for the info and two for the
        // date; for example, "A B C d t" gives info "A B C" and date "d t". Any other count falls
        // back to fixed literal texts. getPush_msg and its message must be non-null.
        String[] parts = msg.split(" ");
        String info;
        String date;
        if(parts.length==5){
            info = parts[0]+" "+parts[1]+" "+parts[2];
            date = parts[3]+" "+parts[4];
        }else {
            info = "信息未知";
            date = "2018-04-26 12:27:33";
        }

        // The first row gets the blue dot, middle rows get green with the line shown, and the last
        // row gets green with the line hidden so the timeline stops there.
        if(position == 0){

            holder.dotIv.setImageResource(R.mipmap.img_cricle_blue);
            holder.timeLineView.setVisibility(View.VISIBLE);
        }else if(position>0 && position<sum) {
            //在首尾之间显示绿色的点
            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);
            holder.timeLineView.setVisibility(View.VISIBLE);

        }else if(position == sum) {

            holder.dotIv.setImageResource(R.mipmap.img_cricle_green);

            holder.timeLineView.setVisibility(View.INVISIBLE);
        }

        holder.acceptTimeTv.setText(info);
        holder.acceptStationTv.setText(date);
    }

    /**
     * Clears mList, the list given to the constructor, then appends data's elements and refreshes
     * once.
     */
    public void mSetData(List<SirenBean.RspBean>data) {
        mList.clear();

        for (int i = 0; i < data.size(); i++) {
            mList.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder{
        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;
        public TraceViewHolder(View item_view){
        super(item_view);

        acceptTimeTv = (TextView)item_view.findViewById(R.id.accept_time_tv);
        acceptStationTv = (TextView)item_view.findViewById(R.id.accept_station_tv);
        dotIv = (ImageView)item_view.findViewById(R.id.dot_iv);
        dividerLineView = item_view.findViewById(R.id.divider_line_view);
        timeLineView = item_view.findViewById(R.id.time_line_view);
    }
 }


}
