/*
 * Binds YMMonthFragment's seven view fields: bind looks each one up by id in source, casts it to
 * the field's type and assigns it, and unbind sets the same seven fields back to null. Every
 * lookup goes through findRequiredView, so a layout that lacks any of these ids fails during bind,
 * with the quoted field name in the error message.
 */
package com.home.smart.cn.fragment;

import android.view.View;

import com.home.smart.cn.R;

public class YMMonthFragment$$ViewBinder<T extends com.home.smart.cn.fragment.YMMonthFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no views after its layout is
   * released.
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
