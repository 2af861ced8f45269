/*
 * Binds the ten annotated view fields of a YMFaceActivity to views in its layout and routes clicks
 * on rl_back, rl_add and lock_cmd to the activity's single onViewClicked handler. unbind clears
 * the same fields. Every lookup goes through findRequiredView, so a layout without one of these
 * ids fails during bind rather than later. Each field stays null until bind runs and is null again
 * after unbind.
 */
package com.home.smart.cn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMFaceActivity$$ViewBinder<T extends YMFaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
	@SuppressWarnings("ResourceType")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local is reused for each view that needs both a field and a click listener, so the
        // cast field and the listener target are the same view object.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // All three clickable views share one handler, which tells them apart by view id. The
        // debouncing wrapper stops a burst of rapid taps from all reaching it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without listeners are found and cast in a single expression, and the id and field
        // name are passed so a failure can name them.
        target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
        target.ivKlx = finder.castView(finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'"), R.id.iv_klx, "field 'ivKlx'");
        view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
        target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lock_cmd, "field 'lockCmd' and method 'onViewClicked'");
        target.lockCmd = finder.castView(view, R.id.lock_cmd, "field 'lockCmd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
        target.tracerv = finder.castView(finder.findRequiredView(source, R.id.tracerv, "field 'tracerv'"), R.id.tracerv, "field 'tracerv'");
        target.swip = finder.castView(finder.findRequiredView(source, R.id.swip, "field 'swip'"), R.id.swip, "field 'swip'");
        target.tvLockInfo = finder.castView(finder.findRequiredView(source, R.id.tv_lock_info, "field 'tvLockInfo'"), R.id.tv_lock_info, "field 'tvLockInfo'");
        target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views. Code that reads these
        // fields after unbind sees null.
        target.rlBack = null;
        target.tvFuTitle = null;
        target.ivKlx = null;
        target.rlAdd = null;
        target.lockCmd = null;
        target.tv1 = null;
        target.tracerv = null;
        target.swip = null;
        target.tvLockInfo = null;
        target.tv2 = null;
    }
}
