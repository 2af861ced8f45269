/*
 * Binds the gateway search screen's back button, title and gateway list into the target activity,
 * routing clicks on both the back button and the title to onViewClicked through debouncing
 * listeners. Each lookup is required, so a layout lacking any of the three ids fails at bind time;
 * unbind nulls the three fields.
 */
package com.home.smart.cn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMGateWayBindActivity$$ViewBinder<T extends YMGateWayBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle' and method 'onViewClicked'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list field mRv is bound to the layout id ry, whose name differs from the field's.
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.ry, "field 'mRv'"), R.id.ry, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.mRv = null;
  }
}
