/*
 * Connects MeasureActivity's annotated fields to views found by id in a source, and undoes that
 * link. bind looks up each required view, casts it to the field's type and stores it on the
 * target. The back area, title text and add area also get click listeners that pass the clicked
 * view to target.onViewClicked. unbind nulls the same ten fields, so the activity no longer holds
 * the views.
 */
package com.home.smart.cn.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.home.smart.cn.R;

public class MeasureActivity$$ViewBinder<T extends MeasureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and the method, so a missing id fails with a readable
   * message. The same local view is reused for both the cast and the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // A debouncing listener drops repeated clicks that arrive before the earlier one has been
    // handled, then routes the view to the shared handler, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle' and method 'onViewClicked'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are found and cast in one step, without going through the local.
    target.ivKlx = finder.castView(finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'"), R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.reIv = finder.castView(finder.findRequiredView(source, R.id.re_iv, "field 'reIv'"), R.id.re_iv, "field 'reIv'");
    target.mtab = finder.castView(finder.findRequiredView(source, R.id.mtab, "field 'mtab'"), R.id.mtab, "field 'mtab'");
    target.mChart = finder.castView(finder.findRequiredView(source, R.id.chart1, "field 'mChart'"), R.id.chart1, "field 'mChart'");
    target.tvVoltage = finder.castView(finder.findRequiredView(source, R.id.tv_voltage, "field 'tvVoltage'"), R.id.tv_voltage, "field 'tvVoltage'");
    target.tvCurrent = finder.castView(finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'"), R.id.tv_current, "field 'tvCurrent'");
    target.tvPower = finder.castView(finder.findRequiredView(source, R.id.tv_power, "field 'tvPower'"), R.id.tv_power, "field 'tvPower'");
  }

  /**
   * Clears exactly the fields assigned in bind; the listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.reIv = null;
    target.mtab = null;
    target.mChart = null;
    target.tvVoltage = null;
    target.tvCurrent = null;
    target.tvPower = null;
  }
}
