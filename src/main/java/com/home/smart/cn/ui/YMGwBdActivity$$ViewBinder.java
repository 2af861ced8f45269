/*
 * Wires the gateway bind screen's views to its activity's fields. Clicks on the back area, the
 * bottom bar and the bind button all go to the activity's single onViewClicked handler, which
 * tells them apart by view id. unbind later clears the same nine fields that bind filled.
 */
package com.home.smart.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMGwBdActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMGwBdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout, and castView throws the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    target.ivLoad = finder.castView(finder.findRequiredView(source, R.id.iv_load, "field 'ivLoad'"), R.id.iv_load, "field 'ivLoad'");
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.tvSett = finder.castView(finder.findRequiredView(source, R.id.tv_sett, "field 'tvSett'"), R.id.tv_sett, "field 'tvSett'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onViewClicked'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.cbChoose = finder.castView(finder.findRequiredView(source, R.id.cb_choose, "field 'cbChoose'"), R.id.cb_choose, "field 'cbChoose'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; the click listeners
    // set in bind are not removed from the views themselves.
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivLoad = null;
    target.tvTips = null;
    target.tvSett = null;
    target.tvBottom = null;
    target.btnBind = null;
    target.tvInfo = null;
    target.cbChoose = null;
  }
}
