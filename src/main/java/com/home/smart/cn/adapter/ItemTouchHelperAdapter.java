package com.home.smart.cn.adapter;

/**
 * Callbacks for dragging and swiping list items. Both positions are adapter indexes.
 */
public interface ItemTouchHelperAdapter {
    /**
     * 当item被拖动的时候
     *
     * @param fromPosition 开始下标
     * @param toPosition   目标下标
     */
    void onItemMove(int fromPosition,int toPosition);

    /**
     * 当items滑动消失的时候
     *
     * @param position item下标
     */
    void onItemRemove(int position);
}
