/*
 * Gives every RecyclerView item the same horizontal offset on both sides and leaves top and bottom
 * at the inherited offsets, so neighbouring items end up 2 × space pixels apart; with space 8 the
 * gap is 16 px and each edge gets 8 px.
 */
package com.home.smart.cn.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

   int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
    }

    /**
     * 设置Item之间的间隔
     * @param space 间隔大小，单位是像素
     */
    public SpaceItemDecoration(int space) {
        this.mSpace=space;
    }
}
