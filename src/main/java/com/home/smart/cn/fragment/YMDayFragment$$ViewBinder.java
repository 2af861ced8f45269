/*
 * Binds the seven view fields of a YMDayFragment to the views with matching ids under a source
 * view, and clears them again on unbind. Each lookup goes through findRequiredView, so a missing
 * id stops binding with an error that quotes the field description. castView then fits the found
 * view to the field's declared type.
 */
package com.home.smart.cn.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.home.smart.cn.R;

public class YMDayFragment$$ViewBinder<T extends YMDayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up and assigns the fields one after another. The quoted third argument only labels the
   * field in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shi, "field 'tvShi'");
    target.tvShi = finder.castView(view, R.id.tv_shi, "field 'tvShi'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_sun, "field 'tvSun'");
    target.tvSun = finder.castView(view, R.id.tv_sun, "field 'tvSun'");
    view = finder.findRequiredView(source, R.id.tv_km, "field 'tvKm'");
    target.tvKm = finder.castView(view, R.id.tv_km, "field 'tvKm'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.re_top, "field 'reTop'");
    target.reTop = finder.castView(view, R.id.re_top, "field 'reTop'");
    // The field mChart is bound to the id chart1; the two names differ.
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to the released views. The
   * fields must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvShi = null;
    target.tvTime = null;
    target.tvSun = null;
    target.tvKm = null;
    target.tvShow = null;
    target.reTop = null;
    target.mChart = null;
  }
}
