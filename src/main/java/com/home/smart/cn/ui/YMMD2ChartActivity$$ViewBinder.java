/*
 * Connects YMMD2ChartActivity's layout to its fields. bind finds each view by id, casts it to the
 * field's type and stores it on the target. For rl_back and tv_fu_title it also installs a click
 * listener that forwards to target.onViewClicked. unbind sets the same six fields back to null, so
 * the activity stops holding its views.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.home.smart.cn.R;

public class YMMD2ChartActivity$$ViewBinder<T extends YMMD2ChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is absent from the inflated layout, findRequiredView throws an exception naming
    // the quoted field and method, so binding stops there.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops repeated clicks fired in quick succession, so a double tap
    // on back reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'");
    target.ivKlx = finder.castView(view, R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view = finder.findRequiredView(source, R.id.tl_2, "field 'tl2'");
    target.tl2 = finder.castView(view, R.id.tl_2, "field 'tl2'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.tl2 = null;
    target.frameLayout = null;
  }
}
