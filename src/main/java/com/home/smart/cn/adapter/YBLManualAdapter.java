/*
 * Backs an Android list of scene entries, showing each YBLSenceEntry as a row with an icon, a
 * display name and an on/off label. Callers fill mList through setData, setEntry or setSenceEntry,
 * and each of these calls notifyDataSetChanged so the list redraws through getView. getView first
 * maps four built-in scene names to localized strings and scene icons, then picks an icon and a
 * state label from device_type. For one device type the label comes from getDevStatus, which posts
 * the device id and a stored access token to a remote endpoint and rewrites the row's TextView
 * when a successful reply arrives.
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
import com.home.smart.cn.bean.CurtainStatusBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.bean.YBLSenceEntry;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YBLManualAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CallBack callBack;
    /**
     * Starts empty so setEntry and setSenceEntry work before any setData call; after setData it is
     * the caller's own list object, so later adds change that list too.
     */
    List<YBLSenceEntry> mList = new ArrayList<>();
    private int value = 0;

    public YBLManualAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Replaces the list reference rather than copying its items.
     */
    public void setData(List<YBLSenceEntry> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setEntry(YBLSenceEntry mEntry) {
        mList.add(mEntry);
        notifyDataSetChanged();
    }

    /**
     * Keeps a single-slot view: on an empty list the entry is appended; otherwise its six fields
     * are copied into the first element in place, and any further elements stay unchanged.
     */
    public void setSenceEntry(YBLSenceEntry mEntry) {
        if (mList.size() == 0){
            mList.add(mEntry);
        }else{
            YBLSenceEntry mEntry2 = mList.get(0);
            mEntry2.setAction(mEntry.getAction());
            mEntry2.setDevice_series(mEntry.getDevice_series());
            mEntry2.setDevice_type(mEntry.getDevice_type());
            mEntry2.setDevid(mEntry.getDevid());
            mEntry2.setName(mEntry.getName());
            mEntry2.setIs_status(mEntry.getIs_status());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Uses the position as the id, so ids follow row order rather than entry identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        // Inflates and looks up child views only for a fresh row; recycled rows reuse the
        // ViewHolder stored in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ybl_select_dev, null);
            mHolder = new ViewHolder();
            mHolder.ll_click = convertView.findViewById(R.id.ll_click);
            mHolder.iv_replace = convertView.findViewById(R.id.iv_replace);
            mHolder.tv_dev_name = convertView.findViewById(R.id.tv_dev_name);
            mHolder.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        YBLSenceEntry senceEntry = mList.get(position);
        String name = senceEntry.getName();
        String is_status = senceEntry.getIs_status();
        // These four scene names swap in a localized title and a scene icon and blank the state
        // text with a single space; any other name is shown as stored.
        if (name.equals("回家")) {
            mHolder.iv_replace.setImageResource(R.mipmap.sence_tv_open);

            mHolder.tv_state.setText(" ");
            name = mContext.getResources().getString(R.string.tips_go_home);
        } else if (name.equals("离家")) {
            mHolder.iv_replace.setImageResource(R.mipmap.sence_work_open);

            mHolder.tv_state.setText(" ");
            name = mContext.getResources().getString(R.string.tips_leave);
        } else if (name.equals("起床")) {
            mHolder.iv_replace.setImageResource(R.mipmap.sence_moning_open);

            mHolder.tv_state.setText(" ");
            name = mContext.getResources().getString(R.string.tips_give_up);
        } else if (name.equals("休息")) {
            mHolder.iv_replace.setImageResource(R.mipmap.sence_night_open);

            mHolder.tv_state.setText(" ");
            name = mContext.getResources().getString(R.string.tips_sleep);
        }

        // When device_type also matches a branch below, the icon and state set by the scene branch
        // above are set again.
        String device_type = senceEntry.getDevice_type();

        // Putting the literal on the left yields false rather than throwing when device_type is
        // null. In each branch a status of "1" shows 开 and any other value shows 关.
        if ("3".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_k_1);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        } else if ("4".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_k_2);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        }else if ("5".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_k_2);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        } else if ("7".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_x_shedeng);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        } else if ("8".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.self_five_b_medium);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        } else if ("32".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
            // This type's label does not come from is_status directly; getDevStatus returns a
            // placeholder now and may update tv_state later.
            int devid = senceEntry.getDevid();
            Log.i("Gate","devid "+devid);
            mHolder.tv_state.setText(getDevStatus(devid, is_status, mHolder.tv_state));
        } else if ("39".equals(device_type)) {
            mHolder.iv_replace.setImageResource(R.mipmap.app_wl_curtain_add);
            if (is_status.equals("1")) {
                mHolder.tv_state.setText("开");
            }else{
                mHolder.tv_state.setText("关");
            }
        }
        mHolder.tv_dev_name.setText(name);
        return convertView;
    }

    /**
     * The label shown until the curtain's reverse flag arrives; tv_state gets the label for it then.
     */
    public String getDevStatus(int dev_id,String is_status, final TextView tv_state) {
        Log.i("Gate","dev_id "+dev_id);
        // A one-element array lets the anonymous callback write the value, because captured locals
        // must be effectively final.
        final String[] reslut = {"关"};
        Map<String, Object> params = new HashMap<>();
        // Falls back to an empty string when no token has been stored.
        String access_token = BaseUitls.getString(mContext, "access_token", "");
        params.put("dev_id", dev_id);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/ym/getDevStatus", params, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String json) {
                Log.i("Gate",json);
                CurtainStatusBean bean = BaseUitls.toBean(json, CurtainStatusBean.class);
                int errCode = bean.getErrCode();
                int status = bean.getStatus();
                if (errCode == 0) {
                    // Example: a server status of 1 with is_status "1" gives 开, while a status of
                    // 0 with is_status "1" gives 关. A non-zero errCode leaves the text untouched.
                    if (String.valueOf(status).equals(is_status)) {
                        reslut[0] = "开";
                    } else {
                        reslut[0] = "关";
                    }
                    tv_state.setText(reslut[0]);
                }
            }

            @Override
            public void onFail(String json) {
                // Failures are only logged, so the row keeps the label that was returned earlier.
                Log.i("Gate",json);
            }
        });
        // Returns whatever reslut holds when postFromHead returns; if the callback runs after
        // that, the caller gets 关 and the TextView is changed afterward.
        return reslut[0];
    }


    /**
     * Listener contract for tapping and long-pressing a row, each method given the position and a
     * SenceListBeanA.
     */
    public interface CallBack {
        void mOnItemClick(int position, SenceListBeanA senceListBean);

        void mOnItemLong(int position, SenceListBeanA senceListBean);
    }

    private class ViewHolder {
        RelativeLayout ll_click;
        ImageView iv_replace;
        TextView tv_dev_name;
        TextView tv_state;
    }

}
