/*
 * Lists scenes, each as a title and an icon, with one scene flagged as active. setAddData loads
 * the beans and copies each position's flag from the given map into iconFalse, keyed by the
 * position as a string. onBindViewHolder reads that flag to pick the open or close image for
 * icon_id 1 to 4. setUpdataUIState marks a single position active, and the rename, id and delete
 * setters edit beans in place; each change ends with notifyDataSetChanged, so every row rebinds.
 * Taps and long presses on the icon go to GalleryCallback with the position and bean.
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
import com.home.smart.cn.bean.GalleryBean;
import com.home.smart.cn.utils.BaseUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//推荐列表显示适配器
public class GalleryAdapter extends
        RecyclerView.Adapter<GalleryAdapter.MyHolder> {

    private List<GalleryBean> mGalleryBeans = new ArrayList<>();
    /**
     * Active flags are keyed by "" + position, not by scene id, so they follow the row index
     * rather than the bean.
     */
    private Map<String, Boolean> iconFalse = new HashMap<>();
    private GalleryCallback mOnCallback;
    /**
     * Used only to read the app language when choosing a title.
     */
    private Context mContxt;

    public GalleryAdapter(Context mContxt, GalleryCallback mOnCallback) {
        this.mContxt = mContxt;
        this.mOnCallback = mOnCallback;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_sence_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final GalleryBean galleryBean = mGalleryBeans.get(position);
        int icon_id = galleryBean.getIcon_id();
        String scene_name = galleryBean.getScene_name();
        // With a non-"zh" language, a scene name outside the four fixed names is shown as stored.
        final String s = BaseUitls.getAppLanguage(mContxt);
        if (s.equals("zh"))
            holder.tv_senece_title.setText(scene_name);
        else {
            if (scene_name.equals("回家"))
                holder.tv_senece_title.setText("Home");
            else if (scene_name.equals("离家"))
                holder.tv_senece_title.setText("Work");
            else if (scene_name.equals("起床"))
                holder.tv_senece_title.setText("Morning");
            else if (scene_name.equals("休息"))
                holder.tv_senece_title.setText("Night");
            else
                holder.tv_senece_title.setText(scene_name);
        }
        // Position 2 is looked up as the key "2", the same form that setAddData and
        // setUpdataUIState write.
        Boolean b = iconFalse.get("" + position);
        Log.i("MMM", icon_id + " " + position + "-----" + b + scene_name);
        //"回家","离家","起床","休息"
        if (icon_id == 1) {
            if (b) {
                holder.sence_lofo.setImageResource(R.mipmap.sence_tv_open);
            } else {
                holder.sence_lofo.setImageResource(R.mipmap.sence_tv_close);
            }
        } else if (icon_id == 2) {
            if (b) {
                holder.sence_lofo.setImageResource(R.mipmap.sence_work_open);
            } else {
                holder.sence_lofo.setImageResource(R.mipmap.sence_work_close);
            }
        } else if (icon_id == 3) {
            if (b) {
                holder.sence_lofo.setImageResource(R.mipmap.sence_moning_open);
            } else {
                holder.sence_lofo.setImageResource(R.mipmap.sence_moning_close);
            }
        } else if (icon_id == 4) {
            if (b) {
                holder.sence_lofo.setImageResource(R.mipmap.sence_night_open);
            } else {
                holder.sence_lofo.setImageResource(R.mipmap.sence_night_close);
            }
        }

        // position is captured at bind time. Every setter calls notifyDataSetChanged, so rows are
        // rebound after a change and the captured position is refreshed.
        holder.sence_lofo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCallback.mOnItemClick(position, galleryBean);

            }
        });

        holder.sence_lofo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnCallback.mOnItemLong(position, galleryBean);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mGalleryBeans.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_senece_title;
        ImageView sence_lofo;

        public MyHolder(View view) {
            super(view);
            sence_lofo = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            tv_senece_title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
        }
    }

    /**
     * Beans are copied into the adapter's own list. Flags are written key by key for 0 to
     * list.size()-1, and a key missing from map stores null.
     */
    public void setAddData(List<GalleryBean> list, Map<String, Boolean> map) {
        mGalleryBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            mGalleryBeans.add(list.get(i));
            iconFalse.put("" + i, map.get("" + i));
            Log.i("MMM", "i     " + i);
        }
        notifyDataSetChanged();
    }

    public void setAlterName(int position, String name) {
        mGalleryBeans.get(position).setScene_name(name);
        notifyDataSetChanged();
    }

    public void setSenceId(int position, int id) {
        mGalleryBeans.get(position).setScene_id(id);
        notifyDataSetChanged();

    }

    public void setdeleteDev(int position) {
        mGalleryBeans.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Loops over 0 to iconFalse.size()-1, so it relies on the keys being "0", "1", and so on. For
     * example, with three flags and Currentposition 1, the map becomes 0=false, 1=true, 2=false. A
     * Currentposition outside that range leaves every flag false.
     */
    public void setUpdataUIState(int Currentposition) {
        for (int i = 0; i < iconFalse.size(); i++) {
            if (i == Currentposition) {
                iconFalse.put("" + i, true);
            } else {
                iconFalse.put("" + i, false);
            }
        }
        Log.i("MMM", "撒谎呢粗");
        notifyDataSetChanged();
    }

    public interface GalleryCallback {//GalleryCallback 回调函数
        void mOnItemClick(int id, GalleryBean mgallerybean);

        void mOnItemLong(int id, GalleryBean mgallerybean);
    }
}
