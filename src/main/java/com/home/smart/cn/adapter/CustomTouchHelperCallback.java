package com.home.smart.cn.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder and swipe-to-remove support for HomeRightAdapter.
 */
public class CustomTouchHelperCallback extends ItemTouchHelper.Callback {

    HomeRightAdapter mAdapter;

    public CustomTouchHelperCallback(HomeRightAdapter mAdapter) {
        this.mAdapter=mAdapter;
    }

    //监听拖动或者侧滑

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Dragging is allowed in all four directions; swiping only horizontally.
        return makeMovementFlags(ItemTouchHelper.DOWN|ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT,ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT);
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Adapter positions can be NO_POSITION while layout is pending, and onItemMove has to cope
        // with that.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // onItemMove notifies the move itself; the full refresh waits until the finger is
        // released (see clearView), so the dragged holder is not rebound mid-drag.
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i)
    {
        // Removes the item first; the refresh is then posted for the same reason as in clearView.
        mAdapter.onItemRemove(viewHolder.getAdapterPosition());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mAdapter.notifyDataSetChanged();

            }
        }, 0);

    }

//手指释放

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // The full refresh is posted to run after the callback returns, since redrawing from
        // inside the touch callback would happen while RecyclerView is still working on the item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mAdapter.notifyDataSetChanged();

            }
        }, 0);
    }




}
