/*
 * Finds each view of the PM screen by resource id and stores it in the activity's matching field.
 * It also routes clicks on the back and add rows to the activity's onViewClicked. The fields are
 * only filled once bind has run. unbind sets the same five fields back to null so the activity no
 * longer holds the views.
 */
package com.home.smart.cn.ui;

import android.view.View;

import com.home.smart.cn.R;

public class YMPMActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMPMActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from the
    // layout, so no later field is filled.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Both clickable rows share one handler, and onViewClicked tells them apart by view id; the
    // debouncing listener drops taps that come in quick succession.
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
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_score_view, "field 'creditScoreView'");
    // castView casts to the field's declared type, so credit_score_view in the layout must be a
    // CreditScoreView.
    target.creditScoreView = finder.castView(view, R.id.credit_score_view, "field 'creditScoreView'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.creditScoreView = null;
  }
}
