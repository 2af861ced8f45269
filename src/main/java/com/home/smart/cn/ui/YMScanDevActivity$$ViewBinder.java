/*
 * Finds the views of the device scan screen by id and stores them in the activity's fields. It
 * also routes clicks on the back row and the next-step button to onViewClicked. unbind sets all
 * four fields back to null.
 */
package com.home.smart.cn.ui;

import android.view.View;

import com.home.smart.cn.R;

public class YMScanDevActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMScanDevActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // castView casts to the field's declared type, so wrv_water must be a WaterRippleView in the
    // layout.
    view = finder.findRequiredView(source, R.id.wrv_water, "field 'wrvWater'");
    target.wrvWater = finder.castView(view, R.id.wrv_water, "field 'wrvWater'");
    // The next-step button shares onViewClicked with the back row; the handler branches on view
    // id, and the debouncing listener drops repeated quick taps.
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.wrvWater = null;
    target.btnNextStep = null;
  }
}
