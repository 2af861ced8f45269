/*
 * Binds the chart screen's six views for ButterKnife: bind looks each one up by resource id in the
 * source and casts it into the matching YMMDChartActivity field, and unbind sets those same fields
 * back to null. Each lookup uses findRequiredView, so a layout lacking any of these ids fails at
 * bind time with the quoted field name in the message. No click listeners are attached here.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daivd.chart.core.LineChart;
import com.flyco.tablayout.SegmentTabLayout;
import com.home.smart.cn.R;

public class YMMDChartActivity$$ViewBinder<T extends YMMDChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'");
    target.ivKlx = finder.castView(view, R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view = finder.findRequiredView(source, R.id.tl_2, "field 'tl2'");
    target.tl2 = finder.castView(view, R.id.tl_2, "field 'tl2'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
  }

  /**
   * Clears only the field references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.tl2 = null;
    target.lineChart = null;
  }
}
