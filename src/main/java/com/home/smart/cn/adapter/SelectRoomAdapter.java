/*
 * Binds a row of room icons from a list of code strings and reports taps by code. For each code, a
 * flag from a map chooses between an open picture and a gray or closed one. The list and both maps
 * come from the caller and are kept by reference, and each bind reads them at the given position.
 * The tap listener forwards that position's code to BtnOnCallback.
 */
package com.home.smart.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.home.smart.cn.R;

import java.util.ArrayList;
import java.util.Map;

public class SelectRoomAdapter extends RecyclerView.Adapter<SelectRoomAdapter.MyHolder> {

    /**
     * Icon codes in display order; item count is this list's size, and each position reads one
     * entry.
     */
    private ArrayList<String> iconInfos;
    private Map<String,String> iconAndNames;
    private BtnOnCallback mOnCallback;
    /**
     * Flag per code selecting the picture variant. Because the caller's map is stored directly,
     * its later changes take effect when rows are rebound.
     */
    private Map<String, Boolean> iconFalse;
    
    /**
     * 房间图标展示
     * @param icons
     * @param names
     * @param iconIsFalse
     * @param mOnCallback
     */
    public SelectRoomAdapter(ArrayList<String> icons, Map<String,String> names, Map<String, Boolean> iconIsFalse, BtnOnCallback mOnCallback) {
        this.iconInfos = icons;
        this.iconAndNames = names;
        this.mOnCallback = mOnCallback;
        this.iconFalse = iconIsFalse;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // No parent is passed to inflate, so layout_ attributes on the XML root are not used to
        // size the row inside the RecyclerView.
        View view = android.view.View.inflate(parent.getContext(), R.layout.andy_selet_room_item, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final String icon = iconInfos.get(position);
        String iconName = iconAndNames.get(icon);
        // get returns null for a code absent from the map, and the !isFalse tests below unbox it
        // and throw NullPointerException. The map must therefore hold every code those tests
        // match, and icon itself must be non-null for equals.
        final Boolean isFalse = iconFalse.get(icon);

        // This separate if treats "-1" with flipped meaning: false selects the open picture and
        // true the closed one. Afterwards "-1" falls through the chain below without matching.
        if (icon.equals("-1")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_recomand_open);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_recomand_close);

            }


        }
        // Codes 0 to 8 match both plain and zero-padded forms; for example, "5" and "05" both pick
        // the book pictures. False gives the gray or close picture and true the open one. Unlisted
        // codes leave the ImageView with whatever image it showed last.
        if (icon.equals("0")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_livingroom_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_livingroom_open);
            }

        }else if (icon.equals("01") || icon.equals("1")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_masterroom_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_masterroom_open);
            }

        }else if (icon.equals("02") || icon.equals("2")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_totlet_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_totlet_open);
            }


        }else if (icon.equals("03") || icon.equals("3")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_garage_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_garage_open);
            }


        }else if (icon.equals("04") || icon.equals("4")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_balyang_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_balyang_open);
            }


        }else if (icon.equals("05") || icon.equals("5")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_book_gray);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_book_open);
            }


        }else if (icon.equals("06") || icon.equals("6")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_subside_close);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_subside_open);
            }


        }else if (icon.equals("07") || icon.equals("7")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_cool_close);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_cool_open);

            }


        }else if (icon.equals("08") || icon.equals("8")){
            if (!isFalse){
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_petroom_close);
            }else {
                holder.item_room_iv.setImageResource(R.mipmap.app_iv_petroom_open);
            }
        }
        // A fresh listener on each bind captures this row's code, so the callback gets the code
        // string rather than an index.
        holder.item_room_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCallback.mOnItemClickMsg(icon);
            }
        });

    }

    @Override
    public int getItemCount() {
        return iconInfos.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView item_room_iv;

        public MyHolder(View itemView) {
            super(itemView);
            item_room_iv = (ImageView) itemView.findViewById(R.id.item_room_iv);
        }
    }

    //接口回调监听事件
    public interface BtnOnCallback {
        /**
         * The argument is the raw list entry, so a padded "07" and a plain "7" reach the receiver
         * unchanged and distinct.
         */
        void mOnItemClickMsg(String icon);
    }

}
