/*
 * Fills a RecyclerView with addable device kinds, one row per AddDeviceBean, showing its name and
 * an icon chosen from its series code. The adapter keeps the list reference it was given and reads
 * it on every bind and count, so changes to that list appear only after the owner notifies the
 * adapter. Taps on a row's icon go to the BtnOnCallback passed in at construction. The callback
 * receives the bound position and the whole list, so the receiver looks up the tapped item itself.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.AddDeviceBean;

import java.util.ArrayList;

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.MyHolder> {

  Context content;
  private ArrayList<AddDeviceBean> mRooList;
  /**
   * Receives icon taps from each bound row's listener, so it must be non-null by the time a row is
   * tapped.
   */
  private BtnOnCallback mOnCallback;

  /**
   * Both arguments are stored as given and the list is not copied, so the caller and the adapter
   * share one list.
   */
  public AddDeviceAdapter(ArrayList<AddDeviceBean> mRooList, BtnOnCallback mOnCallback) {
    this.mRooList = mRooList;
    this.mOnCallback = mOnCallback;
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The item layout is inflated without a parent, and RecyclerView attaches the returned view
    // itself. The holder's constructor then looks up the two child views once.
    View view = View.inflate(parent.getContext(), R.layout.actiivty_add_device_adapter, null);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyHolder holder, final int position) {
    // Fields are read from the list at bind time, so the row shows whatever item currently sits at
    // that position.
    final String name = mRooList.get(position).getName();
    String type = mRooList.get(position).getType();

    holder.item_room_title.setText(name);
    // Series codes are compared as strings. Codes with no branch, such as "5", "19" to "24", "34"
    // or "41", get the default icon.
    String serices = mRooList.get(position).getSerices();
    // Several codes share one image: "2" and "45" both give app_light_1, "15" and "32" the curtain
    // image, "16" and "33" the lock image, and "8" and "46" give self_five_b_medium. Codes "35" to
    // "38" are listed separately but give the same image as the final else.
    if ("0".equals(serices)) {//居家射灯
      holder.item_room_iv.setImageResource(R.mipmap.app_solrinor_1);
    } else if ("1".equals(serices)) {//居家射灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_solrinor_2);
    } else if ("2".equals(serices)) {//居家灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_light_1);
    } else if ("3".equals(serices)) {//居家射灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_k_1);
    } else if ("4".equals(serices)) {//居家射灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_k_2);
    } else if ("6".equals(serices)) {//居家灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_light_2);
    } else if ("7".equals(serices)) {//居家射灯
      holder.item_room_iv.setImageResource(R.mipmap.app_x_shedeng);
    } else if ("8".equals(serices)) {//五路居家灯系列
      holder.item_room_iv.setImageResource(R.mipmap.self_five_b_medium);
    } else if ("9".equals(serices)) {//网关
      holder.item_room_iv.setImageResource(R.mipmap.rx_gw);
    } else if ("10".equals(serices)) {//门磁
      holder.item_room_iv.setImageResource(R.mipmap.rx_door_sensor);
    } else if ("11".equals(serices)) {//水浸传感器
      holder.item_room_iv.setImageResource(R.mipmap.rx_water);
    } else if ("12".equals(serices)) {//燃气传感器
      holder.item_room_iv.setImageResource(R.mipmap.rx_gas);
    } else if ("13".equals(serices)) {//烟温一体传感器
      holder.item_room_iv.setImageResource(R.mipmap.rx_fire);
    } else if ("14".equals(serices)) {//人体传感器
      holder.item_room_iv.setImageResource(R.mipmap.rx_people);
    } else if ("15".equals(serices)) {//窗帘开合器
      holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_add);
    } else if ("16".equals(serices)) {//门锁
      holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_add);
    } else if ("17".equals(serices)) {//声光
      holder.item_room_iv.setImageResource(R.mipmap.rx_acousto_optic);
    } else if ("18".equals(serices)) {//网关
      holder.item_room_iv.setImageResource(R.mipmap.ym_gw2_mid);
    } else if ("25".equals(serices)) {//温湿度
      holder.item_room_iv.setImageResource(R.mipmap.ym_temp2_mid);
    } else if ("26".equals(serices)) {//people传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_people2_mid);
    } else if ("27".equals(serices)) {//doore传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_door2_mid);

    } else if ("28".equals(serices)) {//PM2.5传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_pm2_mid);
    } else if ("29".equals(serices)) {//烟雾传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_smoke2_mid);

    } else if ("30".equals(serices)) {//燃气传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_gas2_mid);
    } else if ("31".equals(serices)) {//水浸传感器
      holder.item_room_iv.setImageResource(R.mipmap.ym_water2_mid);
    } else if ("32".equals(serices)) {//窗帘
      holder.item_room_iv.setImageResource(R.mipmap.app_wl_curtain_add);
    } else if ("33".equals(serices)) {//lock
      holder.item_room_iv.setImageResource(R.mipmap.app_wl_lock_add);

    } else if ("35".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.default2_mid);

    } else if ("36".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.default2_mid);

    } else if ("37".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.default2_mid);

    } else if ("38".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.default2_mid);
    } else if ("39".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.jjd_b_middle);
    } else if ("40".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.ybl1_b_middle);
    } else if ("42".equals(serices)) {
      holder.item_room_iv.setImageResource(R.mipmap.ybl3_b_middle);
    } else if ("43".equals(serices)) {//电工
      holder.item_room_iv.setImageResource(R.mipmap.self_el_b_medium);
    } else if ("44".equals(serices)) {//音箱
      holder.item_room_iv.setImageResource(R.mipmap.white_aplay);
    } else if ("45".equals(serices)) {//居家灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_light_1);
    } else if ("46".equals(serices)) {//五路居家系列
      holder.item_room_iv.setImageResource(R.mipmap.self_five_b_medium);
    } else if ("47".equals(serices)) {//电工系列
      holder.item_room_iv.setImageResource(R.mipmap.self_el_b_medium);
    } else if ("48".equals(serices)) {//射灯系列
      holder.item_room_iv.setImageResource(R.mipmap.app_x_shedeng);

    } else {
      holder.item_room_iv.setImageResource(R.mipmap.default2_mid);
    }
    // Each bind sets a new listener that replaces the old one, so a recycled holder reports the
    // position it was last bound to. Only the icon is clickable here; the title has no listener.
    holder.item_room_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The receiver gets the full list plus the index. For example, position 3 lets it read
        // rooList.get(3) itself.
        mOnCallback.mOnItemClickMsg(position, mRooList);
      }
    });

  }

  @Override
  public int getItemCount() {
    // The row count follows the shared list's current size. If the owner changes that list without
    // notifying, the count and the shown rows can disagree.
    return mRooList.size();
  }

  /**
   * Caches the icon and title views, so binding does no view lookups.
   */
  class MyHolder extends RecyclerView.ViewHolder {
    private TextView item_room_title;
    private ImageView item_room_iv;

    public MyHolder(View itemView) {
      super(itemView);
      item_room_iv = (ImageView) itemView.findViewById(R.id.item_room_iv);
      item_room_title = (TextView) itemView.findViewById(R.id.item_room_title);
    }
  }

  /**
   * Implemented by the adapter's owner. The position argument is an index into the list passed
   * with it.
   */
  public interface BtnOnCallback {
    void mOnItemClickMsg(int position, ArrayList<AddDeviceBean> rooList);

    void mOnItemLongClickMsg(AddDeviceBean rooBean);
  }
}
