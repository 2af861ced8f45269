/*
 * Shows smart-home devices in a RecyclerView, one cell per MAC address. Each cell's name, icon,
 * background and battery indicator come from that device's DevListBean. Display order lives in
 * mMacList and per-device data in mDevMap, both keyed by the same MAC, so every MAC in the list
 * needs a map entry before a bind runs. mDeviceUp replaces both collections from the caller's
 * data. The update methods change beans already in the map and then rebind every cell, and
 * onItemMove reorders the list during a drag. Taps and drag results leave the adapter only through
 * the BtnOnCallback passed to the constructor.
 */
package com.home.smart.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.DevListBean;
import com.home.smart.cn.bean.kznStatusBean;
import com.home.smart.cn.utils.BaseUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ItemTouchHelperAdapter. onItemMove swaps two entries of mMacList and reports the
 * move, while onItemRemove leaves both collections and the display unchanged.
 */
public class HomeRightAdapter extends RecyclerView.Adapter<HomeRightAdapter.MyHolder> implements ItemTouchHelperAdapter {

    /**
     * Adapter positions index into this list. getItemCount returns its size, and onBindViewHolder,
     * onItemMove, updateKState and updateCurrentTuYaState all read the MAC at a position from it,
     * so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    List<String> mMacList = new ArrayList<>();
    /**
     * Maps each MAC to the bean drawn for it. The update methods change fields on these bean
     * objects in place. mDeviceUp stores the same bean references the caller's devMap holds, so a
     * change made through either map shows up in the other.
     */
    Map<String, DevListBean> mDevMap = new HashMap<>();
    Map<String, String> mDevname = new HashMap<>();
    /**
     * Receives every tap and drag result. It is set only in the constructor and is used without a
     * null check in onItemMove and in both click listeners.
     */
    private BtnOnCallback mOnCallback;

    public HomeRightAdapter(BtnOnCallback callback ) {
        mOnCallback = callback;
    }




    public void updateBgTuYAState(String mac,String state){
        // Like the other update methods, a MAC that is not in mDevMap is skipped. Integer.parseInt
        // throws NumberFormatException for a non-numeric or null state.
        DevListBean devListBean = mDevMap.get(mac);
        if(devListBean==null){
            return;
        }
        devListBean.setIs_status(Integer.parseInt(state));
        // Forcing online to 1 matters because, for the on/off types, onBindViewHolder draws the
        // true background only when online is 1 and is_status is 1. For example, state "1" on a
        // device that was offline now draws as on.
        devListBean.setOnline(1);
        // The cell's position is never looked up here, so a full refresh rebinds every visible
        // cell to show the change.
        notifyDataSetChanged();
    }

    @Override
    public void onItemRemove(int position) {
    }



    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // For adjacent positions a swap is the same as a move: 0 to 1 on [A,B,C] gives [B,A,C].
        // For positions further apart the items between keep their places, so 0 to 2 gives
        // [C,B,A].
        Collections.swap(mMacList, fromPosition, toPosition);
        String macId = mMacList.get(toPosition);
        DevListBean devListBean = mDevMap.get(macId);
        String deviceName = devListBean.getDevice_name();
        // After the swap, toPosition holds the dragged MAC, so the callback gets the moved
        // device's bean. That bean must exist in mDevMap, or getDevice_name above throws
        // NullPointerException.
        mOnCallback.mOnItemMove(toPosition,devListBean);  //交换区域回调主页
        // notifyItemMoved lets RecyclerView move the existing cell to its new slot instead of
        // rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition);
    }



    //按位置修改状态
    public void updateKState(int pos,int state ){
        // pos is an adapter position. The MAC stored there selects the bean, and if that MAC has
        // no bean the call changes nothing and skips the refresh.
        String mac = mMacList.get(pos);
        //先修改数据
        DevListBean devListBean = mDevMap.get(mac);
        if(devListBean!=null){
            devListBean.setIs_status(state);
            notifyDataSetChanged();
        }

    }

    //修改语音
    public void updateVoiceState(String mac,int is_status ){
        //先修改数据
        DevListBean devListBean = mDevMap.get(mac);
        // Unlike updateBgTuYAState, online is left as it was, so a device with online other than 1
        // still draws with the false background after this change.
        if(devListBean!=null){
            devListBean.setIs_status(is_status);
            notifyDataSetChanged();
        }
        Log.i("RIG"," 更新数据  "+ BaseUitls.getSysTime());
    }

    //清空设备
    public void remove( ){
       // Both collections are emptied together, so getItemCount drops to 0 and no later bind can
       // meet a MAC that is missing from the map.
       mMacList.clear();
       mDevMap.clear();
        notifyDataSetChanged();
    }


    //用作修改涂鸦状态
    public void updateCurrentTuYaState(int position, boolean currentState) {
        //先修改数据
        String mac = mMacList.get(position);
        // A MAC at the position with no bean is skipped without a refresh.
        DevListBean devListBean = mDevMap.get(mac);
        if(devListBean!=null){
            // The stored status is the opposite of currentState: true stores 0, false stores 1.
            // For example, a type "2" device with online 1 and currentState false gets is_status
            // 1, and after the rebind it draws app_t_on on the true background.
            if(currentState){
                devListBean.setIs_status(0);
            }else{
                devListBean.setIs_status(1);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Three hooks. mOnItemClickMsg fires for a tap on re_bottom, mOnItemJumpMsg for a tap on
     * item_room_iv, and mOnItemMove after a drag swap. Each receives a position and the bean at
     * that position.
     */
    public interface BtnOnCallback {
        void mOnItemJumpMsg(int pos,DevListBean deVlistbean);

        void mOnItemClickMsg(int pos,DevListBean deVlistbean);

        void mOnItemMove(int toPosition,DevListBean deVlistbean);
    }


    @Override
    public HomeRightAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflated view gets no LayoutParams from the parent, so
        // RecyclerView's LayoutManager supplies its default ones when the cell is added.
        View view = View.inflate(parent.getContext(), R.layout.andy_home_right_reset, null);
        return new HomeRightAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRightAdapter.MyHolder holder, final int position) {


        // The bean must exist for this MAC. A missing entry, or a null device_type, throws
        // NullPointerException below because nothing is null-checked before the getters and equals
        // calls.
        String mac = mMacList.get(position);
        final DevListBean devListBean = mDevMap.get(mac);

        String device_name = devListBean.getDevice_name();
        int device_series = devListBean.getDevice_series();
        // online and is_status drive the on/off types. The sensor, curtain and lock types 10 to 18
        // ignore them and read getKzn_status instead.
        int online = devListBean.getOnline();
        int is_status = devListBean.getIs_status();
        String device_type = devListBean.getDevice_type();

        //设备标识 0 调光开关 1 调光色温开关 2 插座 3 单色灯 4 调光调色灯,
        // 5物联K Pro （43 物联K  米家 ）（45 蓝牙插座） （46  5键单火  蓝牙）
        // (6  物联智装标准款四键，物联智装标准款六键，物联智装标准款八键，至简开关，四路多控面板)
        // 7 空气开关（智莱）8 窗帘（智莱）10 智家E智能门磁  11 智家E水浸 12 智家E智能烟雾 13 智家E智能燃气
        // 14 智家E压力体感 （15 窗帘）  （16  锁）  （18智家E 智感镜） （21 履带扫地机）（17智家E声光报警器 ）
        // 20 晶石吸尘器），（25红外入侵  26体感 27门磁  28PM2.5  29烟雾  30燃气  31漏水   32窗帘  33门锁  34紧急求助
        // （38 黑鸟  39静静低  40圆半灯 41长悬灯  42吸顶灯  47  黑鸟单火 48  反射二火）
        Log.i("RIG","新  "+device_name+" "+device_series+" "+device_type +"\r\n"+online+"\r\n"+is_status );
        // Only the name and the two click listeners are set for every cell. Icon, background and
        // iv_power are set inside the device_type branches, and a type that matches no branch
        // changes none of them.
        holder.tv_devicename.setText(device_name);

        // Types 0 and 1 always draw the true background with a fixed icon, whatever online and
        // is_status hold, and they hide the battery view.
        if (device_type.equals("0")) {
            holder.iv_power.setVisibility(View.INVISIBLE);
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
        }else if (device_type.equals("1")) {

            holder.iv_power.setVisibility(View.INVISIBLE);
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor2_on);

        } else if (device_type.equals("2")) {

            holder.iv_power.setVisibility(View.INVISIBLE);
            // Type 2 follows the rule most on/off types below share: the true background only when
            // online is 1 and is_status is 1, otherwise false. For example, online 1 with
            // is_status 0 gives app_t_off on the false background, and online 0 gives the same.
            if(online==1)
            {
                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.app_t_on);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.app_t_off);
                }

            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_t_off);
            }


        }
        // A second if chain starts here, separate from the one for 0, 1 and 2. None of those three
        // strings is tested in this chain, so each cell still runs at most one branch across both
        // chains.
        if(device_type.equals("3")||device_type.equals("4"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.app_k_mini_on);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.app_k_mini_off);
                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_k_mini_off);
            }


        }else  if(device_type.equals("5"))
        {
            // Type 5 uses the same online and is_status rule as types 2, 3 and 4, with its own on
            // and off icons.
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.app_k_pro_on);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.app_k_pro_off);
                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_k_pro_off);
            }
        }else  if(device_type.equals("43"))
        {
            // Types 43, 45, 46, 47, 48, 7 and 8 switch only the background by online and
            // is_status. Each sets its icon after the background, to one fixed image in every
            // state.
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.self_el_w_large);
        }
        else if(device_type.equals("6"))
        {
            // Type 6 follows the shared online and is_status rule with its own on and off icons,
            // and hides the battery view.
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.app_t_contol_on);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.app_t_contol_off);
                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_t_contol_off);
            }
        }
        else  if(device_type.equals("45"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }
            holder.item_room_iv.setImageResource(R.mipmap.app_t_off);
        }
        else  if(device_type.equals("46"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.self_five_w_large);
        }
        else  if(device_type.equals("47"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.self_el_w_large);
        }
        else  if(device_type.equals("48"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.app_x_light_she_on);
        }
        else  if(device_type.equals("7"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.app_x_light_she_off);
        }
        else  if(device_type.equals("8"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {

                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);

            }
            holder.item_room_iv.setImageResource(R.mipmap.self_five_w_large);
        } else if (device_type.equals("10"))  //门磁
        {
            //   0 门关  1 开
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            // From here to type 18, "online" means getOnlineState equals "ONLINE" exactly.
            // getKzn_status must return a bean, or this line throws NullPointerException.
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            boolean on = zigbeeStatus.isOn();
            Log.i("noOnline",onlineState+" onlineState 10");
            Log.i("noOnline",on+"   on   10");

            // The constant-first equals treats a null online state as offline instead of throwing.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);
                //电量-->状态
                int electricityQuantity = zigbeeStatus.getPower();
                // getBattryLevel turns the raw reading into a level for this device_type. Types 10
                // and 16 pass getPower, while 11, 12, 13, 14 and 17 pass getBattery.
                int eQ = BaseUitls.getBattryLevel(electricityQuantity,device_type);
                // Level 1 shows battry_low, level 2 battry_half, and any other value, including 0
                // or 3, battry_full.
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);

                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }

                // The icon is rx_door_sensor_off whether the sensor is open or closed, online or
                // offline. Only the background shows the open state: true when isOn() is set,
                // false otherwise.
                holder.item_room_iv.setImageResource(R.mipmap.rx_door_sensor_off);
                if(on)
                {
                    //开
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                }else
                {
                    //关
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                }
            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.rx_door_sensor_off);
            }

        } else if (device_type.equals("38"))
        {

            // Types 38 to 42 each draw one fixed icon and hide the battery view. For 38, 39, 40
            // and 42 the background follows the online and is_status rule, while type 41 draws the
            // true background in all three cases.
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {
                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.default_big);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.default_big);
                }

            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.default_big);
            }
        }else if (device_type.equals("39"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {
                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.jjd_w_large);
                }else{
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.jjd_w_large);
                }
            }else{
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.jjd_w_large);
            }
        }else if (device_type.equals("40"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if (online == 1) {
                if (is_status == 1) {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl1_w_large);
                } else {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl1_w_large);
                }
            } else {
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.ybl1_w_large);
            }
        }else if (device_type.equals("41"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if (online == 1) {
                if (is_status == 1) {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl2_w_large);
                } else {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl2_w_large);
                }
            } else {
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                holder.item_room_iv.setImageResource(R.mipmap.ybl2_w_large);
            }
        }else if (device_type.equals("42"))
        {
            holder.iv_power.setVisibility(View.INVISIBLE);
            if(online==1)
            {
                if(is_status==1)
                {
                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl3_w_large);
                }
                else
                {

                    holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                    holder.item_room_iv.setImageResource(R.mipmap.ybl3_w_large);
                }

            }else
            {
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.ybl3_w_large);
            }
        }else if (device_type.equals("21")) //履带扫地机
        {

            // Types 21, 20 and 19 set only the icon. These branches set neither the background nor
            // iv_power.
            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
        }else if (device_type.equals("20"))  //晶石吸尘器
        {

            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
        }

        else if (device_type.equals("19"))
        {
            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);

        }
        else if (device_type.equals("18"))  //智镜
        {
            // Type 18 hides the battery view and shows only its online state, through the
            // background. The icon is the same fixed image in both states.
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            Log.i("RIG",onlineState+" onlineState 18");
            holder.item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
            holder.iv_power.setVisibility(View.INVISIBLE);
            if("ONLINE".equals(onlineState))
            {
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

            }else
            {
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }
        }  else if (device_type.equals("17"))  //声光报警器
        {
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            Log.i("RIG",onlineState+" onlineState 17");
            holder.item_room_iv.setImageResource(R.mipmap.rx_acousto_optic_off);

            // For types 17, 11, 13 and 14 the icon is fixed. When online, the battery view is
            // shown and the background is always true. When offline, only the false background is
            // set.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);
                //电量-->状态
                int Electricity_Quantity = zigbeeStatus.getBattery();
                int eQ = BaseUitls.getBattryLevel(Electricity_Quantity,device_type) ;
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);
                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }
                //关
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }

        }  else if (device_type.equals("11")) //漏水
        {
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();

            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            Log.i("RIG",onlineState+" onlineState 11");
            holder.item_room_iv.setImageResource(R.mipmap.rx_water_off);

            // Same online test as type 17. The raw battery value is logged before it is turned
            // into a level.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);
                //电量-->状态
                int Electricity_Quantity = zigbeeStatus.getBattery();
                Log.i("QQQ","11   漏水监测 "+Electricity_Quantity);
                int eQ = BaseUitls.getBattryLevel(Electricity_Quantity,device_type);
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);

                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }
                //关
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }

        }
        else if (device_type.equals("12"))  //烟雾
        {
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            holder.item_room_iv.setImageResource(R.mipmap.rx_fire_off);

            // Type 12 shows the battery view and true background when online, like types 11, 13
            // and 14.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);
                //电量-->状态
                int qua = zigbeeStatus.getBattery();
                int eQ = BaseUitls.getBattryLevel(qua,device_type);
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);
                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }
                    Log.i("QQQ","12   烟雾报警 "+qua);
                //关
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                // Type 12 is the only battery-showing type whose offline branch hides iv_power
                // again.
                holder.iv_power.setVisibility(View.INVISIBLE);
            }
        }
        else if (device_type.equals("13"))  //燃气
        {
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            Log.i("RIG",onlineState+" noOnline 13");
            holder.item_room_iv.setImageResource(R.mipmap.rx_gas_off);

            // Same online layout as types 11, 12 and 14: battery level from getBattery, then the
            // true background.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);


                //电量-->状态
                int qua= zigbeeStatus.getBattery();//获取电量

                int eQ = BaseUitls.getBattryLevel(qua,device_type);
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);

                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }
                Log.i("QQQ","13   燃气报警 "+qua);
                //关
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }
        }else  if (device_type.equals("14"))  //压力体感
        {
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            Log.i("RIG",onlineState+" noOnline 14");
            holder.item_room_iv.setImageResource(R.mipmap.rx_people_off);

            // Type 14 repeats the online battery layout of 11 and 13 with its own fixed icon.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);

                //电量-->状态
                int qua= zigbeeStatus.getBattery();//获取电量
                int eQ = BaseUitls.getBattryLevel(qua,device_type);
                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);
                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }

                //关
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
            }
        }else  if (device_type.equals("15"))   //窗帘
        {
            // Curtain type 15 has no battery view, and its background follows only the online
            // state. The icon depends on isOn(): on draws app_wl_curtain_off, while off and
            // offline both draw app_wl_curtain_on.
            holder.iv_power.setVisibility(View.INVISIBLE); //无电量
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            boolean on = zigbeeStatus.isOn();
            if("ONLINE".equals(onlineState))
            {

                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                if(on)
                {
                    //开
                    holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_off);
                }
                else{
                    //关
                    holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_on);
                }

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_on);
            }
        }
        else  if (device_type.equals("16"))   //门锁
        {
            Log.i("RIG","device_type   "+device_type);
            kznStatusBean zigbeeStatus = devListBean.getKzn_status();
            String onlineState = zigbeeStatus.getOnlineState();//ONLINE=在线
            boolean on = zigbeeStatus.isOn();
            // Lock type 16 reads its battery from getPower, as type 10 does. When online the
            // background is always true and the icon follows isOn(). When offline it draws
            // app_wl_lock_on on the false background.
            if("ONLINE".equals(onlineState))
            {
                holder.iv_power.setVisibility(View.VISIBLE);
                //电量-->状态
                int dl = zigbeeStatus.getPower();
                int eQ = BaseUitls.getBattryLevel(dl,device_type);

                if(eQ == 1)
                {
                    //低
                    holder.iv_power.setImageResource(R.mipmap.battry_low);

                }
                else if(eQ==2)
                {
                    //中
                    holder.iv_power.setImageResource(R.mipmap.battry_half);
                }
                else{
                    //高
                    holder.iv_power.setImageResource(R.mipmap.battry_full);
                }
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
                if(on)
                {
                    //开
                    holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_on);

                }
                else{
                    //关
                    holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_off);
                }

            }
            else{
                //离线
                holder.room.setBackgroundResource(R.drawable.bg_home_iten_false);
                holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_on);
            }
        } else if (device_type.equals("25")) {
            // Types 25 to 37 always draw the true background with a fixed icon, with no online or
            // status check. Types 35, 36 and 37 all use default_big.
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_temp_big);
        }else if (device_type.equals("26")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_people_big);
        }else if (device_type.equals("27")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_door_big);
        }else if (device_type.equals("28")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_pm_big);
        }else if (device_type.equals("29")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_smoke_big);
        }else if (device_type.equals("30")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_gas_big);
        }else if (device_type.equals("31")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_water_big);
        }else if (device_type.equals("32")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_on);
        }else if (device_type.equals("33")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_on);
        }else if (device_type.equals("34")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.ym_sos_big);
        }else if (device_type.equals("35")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.default_big);
        }else if (device_type.equals("36")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.default_big);
        }else if (device_type.equals("37")) {
            holder.room.setBackgroundResource(R.drawable.bg_home_iten_true);
            holder.item_room_iv.setImageResource(R.mipmap.default_big);
        }

        // Listeners are replaced on every bind, so a reused holder reports the position and bean
        // of the item bound here. A tap on the lower area goes to mOnItemClickMsg.
        holder.re_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCallback.mOnItemClickMsg(position,devListBean);
            }
        });
        // A tap on the icon goes to mOnItemJumpMsg with the same captured position and bean.
        holder.item_room_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCallback.mOnItemJumpMsg(position,devListBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The item count comes from the ordered MAC list alone, so every MAC in it must have a
        // bean in mDevMap before the list binds.
        return mMacList.size();
    }


    /**
     * Replaces the whole data set. mMacList and mDevMap are cleared and refilled in macList order,
     * taking each bean from devMap. The caller's devName map is rebuilt as device name to MAC.
     */
    public void mDeviceUp(List<String> macList,Map<String, DevListBean> devMap,Map<String,String> devName) {

       mMacList.clear();
        mDevMap.clear();
        // devName is the argument, not the mDevname field, so this clear and the puts below change
        // the caller's map.
        devName.clear();

        // Every MAC in macList must be a key of devMap, or getDevice_name two lines down throws
        // NullPointerException part-way through, leaving the collections partly filled.
        for (int i=0;i<macList.size();i++){
            String mac = macList.get(i);
            mMacList.add(mac);
            mDevMap.put(mac, devMap.get(mac));
            // Names are keys, so a duplicate name keeps only the later MAC. For macList [m1, m2]
            // where both devices are named Lamp, devName ends as {Lamp → m2}.
            devName.put(devMap.get(mac).getDevice_name(),mac);
            // The refresh is issued on the last iteration; an empty macList is refreshed after
            // the loop.
            if(i==macList.size()-1){

                this.notifyDataSetChanged();
                Log.i("TTT","结果3--------适配器刷新----");
            }
        }
        if(macList.isEmpty()){
            this.notifyDataSetChanged();
        }
    }


    /**
     * Holds one cell's views. They are looked up once when the holder is created, so each bind
     * only sets them.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        ImageView item_room_iv,iv_power;
        RelativeLayout re_bottom,room;
        TextView tv_devicename;
        public MyHolder(View itemView) {
            super(itemView);
            // Each id must exist in andy_home_right_reset. A missing one leaves its field null,
            // and the first bind that uses it throws NullPointerException.
            item_room_iv = itemView.findViewById(R.id.item_room_iv);
            iv_power = itemView.findViewById(R.id.iv_power);
            re_bottom = itemView.findViewById(R.id.re_bottom);
            room = itemView.findViewById(R.id.room);
            tv_devicename=itemView.findViewById(R.id.tv_devicename);
        }
    }

}
