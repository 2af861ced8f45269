/*
 * Backs a ListView of scene or device entries, each row showing an icon, a display name and an
 * on/off state line taken from a SenceListBeanA. Data arrives through three setters that treat the
 * backing list differently: setNomalData swaps in the caller's list, setFristData refills the
 * current list, and setData appends one item, while deleteDev removes one by index. getView first
 * picks the icon from the device type, then for four known scene names overrides both the icon and
 * the name with resources. Clicks and long clicks on a row are forwarded to the CallBack with the
 * row position and its bean.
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
import com.home.smart.cn.bean.SenceListBeanA;

import java.util.ArrayList;
import java.util.List;

public class AlterAutoSenceAdapter extends BaseAdapter {

  /**
   * Starts as an empty list so getCount works before any data is set. After setNomalData this
   * field points at the caller's own list.
   */
  private List<SenceListBeanA> mList = new ArrayList<>();
  private Context mContext;
  private LayoutInflater mLayoutInflater;
  private CallBack callBack;

  public AlterAutoSenceAdapter(Context mContext, CallBack callBack) {
    this.mContext = mContext;
    this.mLayoutInflater = LayoutInflater.from(mContext);
    this.callBack = callBack;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later add, remove and clear calls
   * through this adapter change that list too.
   */
  public void setNomalData(List<SenceListBeanA> list) {
    this.mList = list;
    notifyDataSetChanged();
  }


  /**
   * Clears the current list and then copies items in. If setNomalData ran before, this also clears
   * the caller's list. The view is notified once, also when the input is empty.
   */
  public void setFristData(List<SenceListBeanA> list) {
    mList.clear();
    int i = 0;
    while (i < list.size()) {
      mList.add(list.get(i));
      // With three items this check is true only at i == 2, after the last add, so the view
      // refreshes once with the full list in place.
      if(i == list.size() - 1){
        notifyDataSetChanged();
      }
      i++;
    }
    if (list.isEmpty()) {
      notifyDataSetChanged();
    }
  }

  /**
   * Appends to the end and refreshes. After setNomalData, this also adds to the caller's list.
   */
  public void setData(SenceListBeanA list) {
    this.mList.add(list);
    notifyDataSetChanged();
  }

  /* 接口 */
  public interface CallBack {
    /**
     * Despite its name, id receives the row position, not a field of the bean.
     */
    void mOnItemClick(int id, SenceListBeanA data);
    void mOnItemLong(int id, SenceListBeanA data);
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
    // The id is simply the position, so ids shift down by one for every row after an item that
    // deleteDev removes.
    return position;
  }

  /**
   * index must lie in 0 to getCount() - 1, or List.remove throws IndexOutOfBoundsException. Later
   * rows move up by one.
   */
  public void deleteDev(int index) {
    mList.remove(index);
    notifyDataSetChanged();
  }

  public void updataDevname(int index, String name) {
    SenceListBeanA senceBean = mList.get(index);
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder holder = null;
    // Rows are recycled: a new view is inflated and its four children are looked up only when
    // ListView has no view to reuse. Otherwise the holder stored in the view's tag is taken back.
    if (view == null) {
      // Inflated without a parent, so the view is not attached here; ListView adds it to the list
      // itself.
      view = LayoutInflater.from(mContext).inflate(R.layout.item_cur_siglen, null);
      holder = new ViewHolder();
      holder.ll_click = (RelativeLayout) view.findViewById(R.id.ll_click);
      holder.iv_replace = (ImageView) view.findViewById(R.id.iv_replace);
      holder.tv_dev_name = (TextView) view.findViewById(R.id.tv_dev_name);
      holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    final SenceListBeanA senceListBean = mList.get(position);
    // The type-to-icon table here differs from AddDeviceAdapter: "12" and "13" swap fire and gas,
    // and "17" and "44" map to other images. Unmatched types get the default icon.
    String type = senceListBean.getDevice_type();
    // Every branch, including the else, sets an image, so a recycled row never keeps the previous
    // row's icon. "5" reuses the "4" image, and "21" to "24" fall through to the default.
    if ("0".equals(type)) {//居家射灯
      holder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);
    } else if ("1".equals(type)) {//居家射灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);
    } else if ("2".equals(type)) {//居家灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_light_1);
    } else if ("3".equals(type)) {//居家射灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_k_1);
    } else if ("4".equals(type)) {//居家射灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_k_2);
    } else if ("5".equals(type)) {//居家射灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_k_2);
    } else if ("6".equals(type)) {//居家灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_light_2);
    } else if ("7".equals(type)) {//居家射灯
      holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
    } else if ("8".equals(type)) {//五路居家灯系列
      holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
    } else if ("9".equals(type)) {//网关
      holder.iv_replace.setImageResource(R.mipmap.rx_gw);
    } else if ("10".equals(type)) {//门磁
      holder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);
    } else if ("11".equals(type)) {//水浸传感器
      holder.iv_replace.setImageResource(R.mipmap.rx_water);
    } else if ("12".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.rx_fire);
    } else if ("13".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.rx_gas);
    } else if ("14".equals(type)) {//人体传感器
      holder.iv_replace.setImageResource(R.mipmap.rx_people);
    } else if ("15".equals(type)) {//窗帘开合器
      holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
    } else if ("16".equals(type)) {//门锁
      holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
    } else if ("17".equals(type)) {//声光开关
      holder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);
    } else if ("18".equals(type)) {//门锁
      holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
    } else if ("19".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);
    } else if ("20".equals(type)) {//窗帘
      holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
    } else if ("25".equals(type)) {//温湿度
      holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);
    } else if ("26".equals(type)) {//people传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);
    } else if ("27".equals(type)) {//doore传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);

    } else if ("28".equals(type)) {//PM2.5传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
    } else if ("29".equals(type)) {//烟雾传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);

    } else if ("30".equals(type)) {//燃气传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);
    } else if ("31".equals(type)) {//水浸传感器
      holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);

    } else if ("32".equals(type)) {//窗帘
      holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
    } else if ("33".equals(type)) {//lock
      holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

    } else if ("34".equals(type)) {//sos
      holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);
    } else if ("35".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.default2_mid);

    } else if ("36".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.default2_mid);

    } else if ("37".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.default2_mid);

    } else if ("38".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.default2_mid);

    } else if ("39".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);

    } else if ("40".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);

    } else if ("41".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);

    } else if ("42".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);

    } else if ("43".equals(type)) {//电工
      holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
    } else if ("44".equals(type)) {
      holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
    } else if ("45".equals(type)) {//居家灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_light_1);
    } else if ("46".equals(type)) {//五路居家系列
      holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
    } else if ("47".equals(type)) {//电工系列
      holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
    } else if ("48".equals(type)) {//射灯系列
      holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
    } else {
      holder.iv_replace.setImageResource(R.mipmap.default2_mid);
    }


    String name = senceListBean.getDevice_name();
    // This runs after the type table, so a matched scene name overwrites the icon just set. For
    // example, a bean named 回家 with type "2" ends up showing sence_tv_open rather than
    // app_light_1, and its displayed name becomes the tips_go_home string. Any other name is shown
    // as stored.
    if ("回家".equals(name)) {
      holder.iv_replace.setImageResource(R.mipmap.sence_tv_open);
      name = mContext.getResources().getString(R.string.tips_go_home);
    }else if ("离家".equals(name)) {
      holder.iv_replace.setImageResource(R.mipmap.sence_work_open);
      name = mContext.getResources().getString(R.string.tips_leave);
    }else if ("起床".equals(name)) {
      holder.iv_replace.setImageResource(R.mipmap.sence_moning_open);
      name = mContext.getResources().getString(R.string.tips_give_up);
    }else if ("休息".equals(name)) {
      holder.iv_replace.setImageResource(R.mipmap.sence_night_open);
      name = mContext.getResources().getString(R.string.tips_sleep);
    }
    // getStatus() must not return null, because equals is called on its result. Any value other
    // than the exact string 开 shows the closed text.
    if(senceListBean.getStatus().equals("开")){
      holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_open));
    }else{
      holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_close));
    }
    // Set on every bind, together with the state text above, so a recycled row always shows the
    // current item's name and state.
    holder.tv_dev_name.setText(name);

    // Listeners are replaced on each bind and capture this call's position and bean, so a recycled
    // row reports its newest item.
    holder.ll_click.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        callBack.mOnItemClick(position, senceListBean);
      }
    });
    holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        callBack.mOnItemLong(position, senceListBean);
        // Returning true consumes the long press, so the click listener does not also fire for
        // that touch.
        return true;
      }
    });

    return view;
  }

  /**
   * Holds the four child views found at inflation. It is stored as the row view's tag so the
   * lookups happen only once per view.
   */
  private class ViewHolder {
    RelativeLayout ll_click;
    ImageView iv_replace;
    TextView tv_dev_name;
    TextView tv_state;
  }
}
