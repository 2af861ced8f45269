/*
 * Builds the rows of a list widget from AutoSelectBean items. Each row shows an icon chosen from
 * the item's device type string, plus the item's device name. setNomalData replaces the whole list
 * and asks the widget to redraw. Click and long-click on a row's clickable area go to the
 * CallBackMethod given at construction, together with the row position and its bean. Row views are
 * recycled through a ViewHolder kept in each view's tag.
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
import com.home.smart.cn.bean.AutoSelectBean;

import java.util.ArrayList;
import java.util.List;

public class AutoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Called from every row's listeners without a null check, so a null callback passed to the
     * constructor makes the first tap throw a NullPointerException.
     */
    private CallBackMethod callBack;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getCount returns 0 before any data is set. setNomalData then stores the
     * caller's own list object, not a copy, so later changes the caller makes to that list appear
     * at the next redraw.
     */
    List<AutoSelectBean> mList=new ArrayList<AutoSelectBean>();
    public AutoAdapter(Context context, CallBackMethod callBackMethod){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.callBack = callBackMethod;
    }

    /**
     * The list must be non-null because getCount calls size() on it directly. notifyDataSetChanged
     * makes the widget call getCount and getView again for the new contents.
     */
    public void setNomalData(List<AutoSelectBean> list){
        mList=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return mList.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids are not tied to an item: after the list is
        // replaced, the same id can name a different bean.
        return paramInt;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup paramViewGroup) {

        final ViewHolder localViewHolder;
        // A null contentView means no recycled row is available. The row layout is inflated, its
        // three child views are looked up once, and the holder is stored in the tag. A recycled
        // view reads that holder back and skips findViewById.
        if (contentView == null) {
            // Inflating with a null parent means the layout parameters on the row layout's root
            // are not resolved against the list container.
            contentView= LayoutInflater.from(mContext).inflate(
                    R.layout.item_sence_condition,null);
            localViewHolder = new ViewHolder();

            localViewHolder.ll_click = (RelativeLayout) contentView
                    .findViewById(R.id.ll_click);
            localViewHolder.iv_replace = (ImageView) contentView
                    .findViewById(R.id.iv_replace);
            localViewHolder.tv_dev_name = (TextView) contentView
                    .findViewById(R.id.tv_dev_name);
            contentView.setTag(localViewHolder);
        }else{
            localViewHolder = (ViewHolder) contentView.getTag();
        }

        // Declared final so the anonymous listeners below can capture the bean bound to this
        // position.
        final AutoSelectBean rspBean=mList.get(position);
        String device_type = rspBean.getDevice_type();

        // The codes are compared as strings with the constant first, so a null device_type matches
        // no branch instead of throwing. Codes 21 to 24, and any code outside 0 to 48, fall
        // through every branch and set no image, so a recycled row keeps the icon it showed last.
        // Several codes share one drawable; for example, 35, 36, 37 and 38 all use default2_mid.
        if ("0".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_solrinor_1);

        } else if ("1".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_solrinor_2);

        } else if ("2".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_1);

        } else if ("3".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_1);

        } else if ("4".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_2);

        } else if ("5".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_k_2);


        } else if ("6".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_2);

        } else if ("7".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);

        } else if ("8".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);

        } else if ("9".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_gw);

        } else if ("10".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_door_sensor);

        } else if ("11".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_water);

        } else if ("12".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_fire);

        } else if ("13".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_gas);

        } else if ("14".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.rx_people);

        }else if ("15".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        }else if ("16".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("17".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_senssound_add);

        }else if ("18".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("19".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_sensir_add);

        }else if ("20".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        }else if ("25".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_temp2_mid);

        }else if ("26".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_people2_mid);

        }else if ("27".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_door2_mid);

        }else if ("28".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_pm2_mid);

        }else if ("29".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_smoke2_mid);

        }else if ("30".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_gas2_mid);

        }else if ("31".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_water2_mid);

        }
        else if ("32".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);

        }else if ("33".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_wl_lock_add);

        }else if ("34".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ym_sos2_mid);

        }else if ("35".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("36".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("37".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);

        }else if ("38".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.default2_mid);


        }
        else if ("39".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.jjd_b_middle);

        }else if ("40".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl1_b_middle);

        }else if ("41".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl2_b_middle);

        }else if ("42".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.ybl3_b_middle);

        }
        else if ("43".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }
        else if ("44".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }
        else if ("45".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_light_1);

        }
        else if ("46".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);

        }
        else if ("47".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.self_el_b_medium);

        }



        else if ("48".equals(device_type)) {
            localViewHolder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);

        }


        String device_name=   rspBean.getDevice_name();

        // TextView.setText accepts null and shows empty text, so a bean without a name gives a
        // blank label rather than an exception.
        localViewHolder.tv_dev_name.setText(device_name);

        // New listeners are attached on every bind, replacing those left from the row the view
        // showed before recycling. Each tap therefore reports the current position and bean.
        localViewHolder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.mOnItemClick(position,rspBean);
            }
        });

        localViewHolder.ll_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.mOnItemLong(position,rspBean);
                // Returning true marks the long press as consumed, so no ordinary click is
                // delivered after it.
                return true;
            }
        });
        return contentView;
    }

    /**
     * Holds the three child views of one inflated row. It is stored as the row view's tag and read
     * back when the view is recycled.
     */
    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
    }

    /**
     * Implemented by the hosting screen. Both methods are called from the row listeners on the UI
     * thread, with the position and bean bound when the row was last drawn.
     */
    public interface CallBackMethod {

        public void mOnItemClick(int position,AutoSelectBean senceListBean);

        public void mOnItemLong(int position,AutoSelectBean senceListBean);

    }
}
