/*
 * Shows one list row per automation rule, each built from a SteWardListBean: a trigger device icon
 * and name, an on/off state icon, an icon for how many actions follow, and a description line.
 * setAddData and setdeleteDev fill or empty the shared lists field and refresh the RecyclerView,
 * which then calls getItemCount and onBindViewHolder for each visible row. Taps and long presses
 * on a row go out through the SteWardCallback given to the constructor, along with the row's
 * position and bean.
 */
package com.home.smart.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.SteWardBean;
import com.home.smart.cn.bean.SteWardListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SteWardAdapter extends RecyclerView.Adapter<SteWardAdapter.MyHolder>{
    /**
     * Receives row clicks and long clicks. It is called without a null check, so the constructor
     * must be given a non-null callback.
     */
    private SteWardCallback mOnCallback;
    /**
     * Backing rows read by getItemCount and onBindViewHolder. setAddData and setdeleteDev replace
     * its contents before refreshing.
     */
    List<SteWardListBean> lists = new ArrayList<>();
    private Map<String,Boolean> iconFalse =new HashMap<>();
    public SteWardAdapter(SteWardCallback onCallback){
        this.mOnCallback=onCallback;
    }
    
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType){
        //1.加载条目布局
        View item_view=View.inflate(parent.getContext(),R.layout.item_sence_steward,null);
        //2.将条目布局传入viewholder的构造方法中
        MyHolder holder=new MyHolder(item_view);
        return holder;
    }
    
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position){
        // The position indexes lists directly, so lists must not change without a notify call
        // between the change and the next bind.
        final SteWardListBean wardListBean = lists.get(position);
        //设备类型  自己类型
        String device_type = wardListBean.getDevice_type();
        //绑定的场景名
        String bind_scene_name = wardListBean.getBind_scene_name();
        int bind_default_scene_id = wardListBean.getBind_default_scene_id();
        //开关状态
        String opt = wardListBean.getOpt();
        // opt and device_type are dereferenced with equals, so both must be non-null. Any opt
        // other than the exact "OPEN" shows the off icon.
        if (opt.equals("OPEN")) {
            holder.iv_auto_switch.setImageResource(R.mipmap.auto_left_iv);
        }else{
            holder.iv_auto_switch.setImageResource(R.mipmap.auto_left_iv_off);
        }

        // Maps the trigger's type code to its icon, and several codes share one image. A code not
        // listed here sets nothing, so a recycled holder keeps the icon from the row it showed
        // before.
        if (device_type.equals("10")) {
            holder.iv_auto_change.setImageResource(R.mipmap.auto_menci);
        }else if(device_type.equals("11")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_water);
        }else if(device_type.equals("12")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_frie);
        }else if(device_type.equals("13")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_gas);
        }else if(device_type.equals("14")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_person);
        }else if(device_type.equals("15")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_wl_curtain_on);
        }else if(device_type.equals("16")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_wl_lock_on);
        }else if(device_type.equals("6")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_tuya_conn_on);
        }else if(device_type.equals("25")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_temp_small);
        }else if(device_type.equals("26")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_people_small);
        }else if(device_type.equals("27")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_door_small);
        }else if(device_type.equals("28")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_pm_small);
        }else if(device_type.equals("29")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_smoke_small);
        }else if(device_type.equals("30")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_gas_small);
        }else if(device_type.equals("31")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_water_small);
        }else if(device_type.equals("32")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_wl_curtain_on);
        }else if(device_type.equals("33")){
            holder.iv_auto_change.setImageResource(R.mipmap.auto_wl_lock_on);
        }else if(device_type.equals("34")){
            holder.iv_auto_change.setImageResource(R.mipmap.ym_sos_small);
        }else if(device_type.equals("35")){
            holder.iv_auto_change.setImageResource(R.mipmap.default_small_white);
        }else if(device_type.equals("36")){
            holder.iv_auto_change.setImageResource(R.mipmap.default_small_white);
        }else if(device_type.equals("37")){
            holder.iv_auto_change.setImageResource(R.mipmap.default_small_white);
        }else if("38".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.default_small_white);
        }else if("39".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.jjd_w_small);
        }else if("40".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.ybl1_w_small);
        }else if("41".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.ybl2_w_small);
        }else if("42".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.ybl3_w_small);
        }else if("43".equals(device_type)){
            holder.iv_auto_change.setImageResource(R.mipmap.self_el_w_small);
        }
        //设备名称
        String device_name = wardListBean.getDevice_name();
        holder.tv_auto_name.setText(device_name);

        // The actions list must be non-null. Its size picks the right-hand count icon: 1 and 2 get
        // their own images, 3 or more share the third, and 0 sets none.
        List<SteWardBean> bean = wardListBean.getActions();
        final int size = bean.size();
        if(size==1){
            holder.rc_right_iv2.setImageResource(R.mipmap.auto_rifht_1);
        }else if(size==2){
            holder.rc_right_iv2.setImageResource(R.mipmap.auto_rifht_2);
        }else if(size>=3){
            holder.rc_right_iv2.setImageResource(R.mipmap.auto_rifht_3);
        }
        // These empty defaults stay in place when there are no actions, so none of the action-type
        // branches below match.
        String status="";
        String dec="";
        String ac_device_type="";
        // Only the first action sets ac_device_type and status. Every action appends its name and
        // a space, so actions named Lamp and Fan give "Lamp Fan ".
        for (int i = 0; i <size ; i++) {
            SteWardBean wardBean = bean.get(i);
            if(i==0){
                ac_device_type = wardBean.getDevice_type();
                status = wardBean.getStatus();
            }
            String device_name2 = wardBean.getDevice_name();
            dec =dec+device_name2+" ";
        }

        // Picks the icon for the first action's device type. Types not listed leave iv_auto_dev as
        // it was.
        if (ac_device_type.equals("3")) {
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_k_mini_off);
        }else if (ac_device_type.equals("4")) {
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_k_mini_off);
        }else if (ac_device_type.equals("5")) {
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_k_pro_off);
        }else if(ac_device_type.equals("2")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_t_off);
        }else if(ac_device_type.equals("6")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_t_contol_off);
        }else if(ac_device_type.equals("8")){
            holder.iv_auto_dev.setImageResource(R.mipmap.self_five_w_small);
        }else if(ac_device_type.equals("7")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_lightoff);
        }else if(ac_device_type.equals("15")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_wl_curtain_on);
        }else if(ac_device_type.equals("32")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_wl_curtain_on);
        }else if(ac_device_type.equals("33")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_wl_lock_on);
        }else if(ac_device_type.equals("35")){
            holder.iv_auto_dev.setImageResource(R.mipmap.auto_k_pro_off);
        }else if(ac_device_type.equals("43")){
            holder.iv_auto_dev.setImageResource(R.mipmap.self_el_w_small);
        }
        // For trigger type 6 this block runs after the action icon, so its scene icon replaces
        // that icon. Default scene ids 1 to 4 show the bound scene name plus the suffix; for
        // example, id 2 gets the second scene icon. Other ids set neither text nor icon, so
        // tv_auto_dec keeps what the holder last showed.
        if("6".equals(device_type)){
            if(bind_default_scene_id==1){
                holder.tv_auto_dec.setText(bind_scene_name+"场景");
                holder.iv_auto_dev.setImageResource(R.mipmap.sence_1_home);
            }else if(bind_default_scene_id==2){
                holder.tv_auto_dec.setText(bind_scene_name+"场景");
                holder.iv_auto_dev.setImageResource(R.mipmap.sence_2_leave);
            }else if(bind_default_scene_id==3){
                holder.tv_auto_dec.setText(bind_scene_name+"场景");
                holder.iv_auto_dev.setImageResource(R.mipmap.sence_3_up);
            }else if(bind_default_scene_id==4){
                holder.tv_auto_dec.setText(bind_scene_name+"场景");
                holder.iv_auto_dev.setImageResource(R.mipmap.sence_4_moon);
            }
        }else{
            holder.tv_auto_dec.setText(dec);
        }

        //内部监听器设置
        holder.re_auto.setOnClickListener(new View.OnClickListener() {
            // position and wardListBean are captured at bind time, so the callback gets the values
            // from this holder's latest bind.
            @Override
            public void onClick(View view) {
                //将当前位置和条目数据传递给mOnCallback的mOnItemClick方法回调
                mOnCallback.mOnItemClick(position,wardListBean);
            }
        });
        //内部监听器设置
        holder.re_auto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnCallback.mOnItemLong(position,wardListBean);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }
    @Override
    public int getItemCount(){
        return lists.size();
    }
    
    /**
     * Looks up each child view once, when the holder is created, so each bind only sets values.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        RelativeLayout re_auto;
        RelativeLayout rc_right_iv;
        ImageView iv_auto_change;
        ImageView iv_auto_switch;
        ImageView  rc_right_iv2;
        ImageView iv_auto_dev;
        TextView tv_auto_name;
        TextView tv_auto_dec;

        //构造方法的形参，必须是条目布局的View
        public MyHolder(View itemView){
            super(itemView);
            re_auto = (RelativeLayout) itemView.findViewById(R.id.re_auto);
            rc_right_iv = (RelativeLayout) itemView.findViewById(R.id.rc_right_iv);
            iv_auto_change = (ImageView) itemView.findViewById(R.id.iv_auto_change);
            iv_auto_switch = (ImageView) itemView.findViewById(R.id.iv_auto_switch);
            rc_right_iv2 = (ImageView) itemView.findViewById(R.id.rc_right_iv2);
            iv_auto_dev = (ImageView) itemView.findViewById(R.id.iv_auto_dev);
            tv_auto_name = (TextView) itemView.findViewById(R.id.tv_auto_name);
            tv_auto_dec= (TextView) itemView.findViewById(R.id.tv_auto_dec);
        }
    }
    
    
    //条目点击、长按回调接口
    public interface SteWardCallback{
    /**
     * Both methods receive the adapter position and the row bean captured when the row was bound.
     */
    void mOnItemClick(int positon, SteWardListBean bean );
    void mOnItemLong(int positon,SteWardListBean bean);
    }
    
    /**
     * Replaces all rows with the given data. An empty list clears the rows and also calls
     * notifyDataSetChanged, so the old rows leave the screen.
     */
    public void setAddData(List<SteWardListBean> data){
        // Empties the rows first, and data must be non-null. Exactly one notifyDataSetChanged
        // follows: at once for an empty list, or after the last item is added, e.g. at i == 2 for
        // 3 items.
        lists.clear();
        if(data.isEmpty()){
            notifyDataSetChanged();
        }
        for (int i = 0; i <data.size() ; i++) {
            lists.add(data.get(i));
            if(i==data.size()-1){
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Removes every row and refreshes, with the same end result as setAddData given an empty list.
     */
    public void setdeleteDev(){
        lists.clear();
        notifyDataSetChanged();
    }
}
