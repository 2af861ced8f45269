/*
 * Binds the gateway removal list's back area, title and RecyclerView to its activity, and routes
 * back and title clicks to onViewClicked. unbind nulls the three fields. A missing or wrongly
 * typed view in the layout makes bind throw.
 */
package com.home.smart.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMGwListActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMGwListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle' and method 'onViewClicked'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mRv is bound from the view with id ry; its layout manager and adapter are set
    // later by the activity.
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.ry, "field 'mRv'"), R.id.ry, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.mRv = null;
  }
}
