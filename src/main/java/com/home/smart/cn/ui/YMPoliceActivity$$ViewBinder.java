/*
 * Finds the views of the record list screen by id and stores them in the activity's fields,
 * including the list and its pull-to-refresh container. It also routes back and add clicks to
 * onViewClicked. unbind sets all six fields back to null so the activity no longer holds the
 * views.
 */
package com.home.smart.cn.ui;

import android.view.View;

import com.home.smart.cn.R;

public class YMPoliceActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMPoliceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error quoting this description, and the
    // remaining fields stay unbound.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'");
    target.ivKlx = finder.castView(view, R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    // The add row uses the same handler as the back row; onViewClicked tells them apart by id, and
    // quick repeated taps are dropped by the debouncing listener.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // castView casts to the field's declared type, so tracerv must be a RecyclerView and swip an
    // RxRefreshLayout in the layout.
    view = finder.findRequiredView(source, R.id.tracerv, "field 'tracerv'");
    target.tracerv = finder.castView(view, R.id.tracerv, "field 'tracerv'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.tracerv = null;
    target.swip = null;
  }
}
