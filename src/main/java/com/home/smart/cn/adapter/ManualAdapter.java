/*
 * Shows the devices of a scene as rows, each with an icon chosen from the device type code, the
 * device name and an open or closed label. Taps and long presses go to a CallBack with the row
 * position and bean. setNomalData replaces the backing list, setData appends one bean and
 * deleteDev removes one, and each then redraws the list. For most types the label comes from the
 * status text, but type "32" works it out through BaseUitls.getDevStatus.
 */
package com.home.smart.cn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;

import java.util.ArrayList;
import java.util.List;

public class ManualAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives.
     */
    List<SenceListBeanA> mList = new ArrayList();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CallBack callBack;
    private int value = 0;

    public ManualAdapter(Context context, CallBack back) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.callBack = back;
    }

    /**
     * 把得到的添加进去
     *
     * @param list
     */
    public void setNomalData(List<SenceListBeanA> list, int value) {
        // The caller's list object itself is kept, not copied, so later setData and deleteDev
        // calls add to and remove from that same list. A list that does not support add or remove
        // makes those calls throw.
        mList = list;
        this.value = value;
        this.notifyDataSetChanged();
    }

    public void setData(SenceListBeanA list, int value) {
        // Appends to whichever list is current: the first empty one or the one last given to
        // setNomalData.
        mList.add(list);
        this.value = value;
        this.notifyDataSetChanged();
    }

    public interface CallBack {
        /**
         * slide is the row position captured when the row was bound.
         */
        void mOnItemClick(int slide, SenceListBeanA bean);

        void mOnItemLong(int slide, SenceListBeanA bean);
    }


    /**
     * 从列表中删除设备
     *
     * @param position
     */
    public void deleteDev(int position) {
        // position must be 0 to getCount()-1, or remove throws IndexOutOfBoundsException. Later
        // rows shift up by one, and the redraw rebinds their listeners with the new positions.
        mList.remove(position); //从集合中移除
        this.notifyDataSetChanged();
    }

    /**
     * 设备状态刷新
     */

    public void updataDevname(int position, String name) {
        SenceListBeanA slb = mList.get(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once, then stored in the tag. A
        // recycled row reuses that ViewHolder without calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cur_siglen, null);
            holder = new ViewHolder();
            holder.ll_click = view.findViewById(R.id.ll_click);
            holder.iv_replace = view.findViewById(R.id.iv_replace);
            holder.tv_dev_name = view.findViewById(R.id.tv_dev_name);
            holder.tv_state = view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SenceListBeanA senceListBean = mList.get(position);
        String device_type = senceListBean.getDevice_type();

        // Codes are compared as "...".equals(device_type), so a null type matches no branch
        // instead of throwing. Several codes share a picture: "4" and "5" both use app_k_2, and
        // "35" to "38" use default2_mid. The words sleep, home, leave and getup pick scene
        // pictures. A code with no branch, such as "21" to "24", sets no image, so the row keeps
        // whatever picture it already showed.
        if ("0".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);
        } else if ("1".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);
        } else if ("2".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        } else if ("3".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_1);
        } else if ("4".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        } else if ("5".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_k_2);
        } else if ("6".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_2);
        } else if ("7".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        } else if ("8".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
        } else if ("9".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_gw);
        } else if ("10".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);
        } else if ("11".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_water);
        } else if ("12".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_fire);
        } else if ("13".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_gas);
        } else if ("14".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.rx_people);
        } else if ("15".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("16".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("17".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);
        } else if ("18".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("19".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);
        } else if ("20".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("25".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);
        } else if ("26".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);
        } else if ("27".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);
        } else if ("28".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);
        } else if ("29".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);
        } else if ("30".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);
        } else if ("31".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);
        } else if ("32".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("33".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("34".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);
        } else if ("35".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("36".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("37".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("sleep".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_night_open);
        } else if ("home".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_tv_open);
        } else if ("leave".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_work_open);
        } else if ("getup".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.sence_moning_open);
        } else if ("38".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.default2_mid);
        } else if ("39".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);
        } else if ("40".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);
        } else if ("41".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);
        } else if ("42".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);
        } else if ("43".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        } else if ("44".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        } else if ("45".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_light_1);
        } else if ("46".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
        } else if ("47".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);
        } else if ("48".equals(device_type)) {
            holder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
        }

        // dev_id is used only by the type "32" branch below.
        String device_name = senceListBean.getDevice_name();
        int dev_id = senceListBean.getDev_id();
        String status = senceListBean.getStatus();

        holder.tv_dev_name.setText(device_name);

        String opt = senceListBean.getOpt();
        // Type "32" works out open or closed by comparing opt with the curtain's reverse flag: 0
        // at first, then the flag that getDevStatus fetches for dev_id.
        // The log line prints status, not devStatus. A null opt throws here.
        if ("32".equals(device_type)) {
            int devStatus = BaseUitls.getDevStatus(mContext, dev_id, opt, holder.tv_state);
            Log.i("Gate", "devStatus " + status);
            // For example, opt "1" with a returned value of 1 shows the open label, while opt "0"
            // with 1 shows the closed label.
            if (opt.equals(String.valueOf(devStatus))) {
                holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_open));
            } else {
                holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_close));
            }
        } else {
            // For every type but "32", only the exact status string "关" shows the closed label.
            // Any other text shows the open label, and a null status throws NullPointerException.
            Log.i("LLL", "mState " + status);
            if (status.equals("关")) {
                holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_close));
            } else {
                holder.tv_state.setText(mContext.getResources().getString(R.string.tips_sence_open));
            }
        }


        // The listeners capture this binding's position and bean. Each list change redraws the
        // list, so rows are rebound and the captured position stays in step with the list.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position, senceListBean);
            }
        });

        holder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.mOnItemLong(position, senceListBean);
                // Returning true consumes the long press, so the click listener is not also
                // triggered.
                return true;
            }
        });
        return view;
    }

    /**
     * Holds a row's looked-up views between getView calls, kept in the row view's tag.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_state;
        TextView tv_dev_name;
    }
}
