/*
 * Connects YMMDActivity's layout to its seven fields. bind looks up each view by id and casts it
 * to the field's type. For rl_back, rl_add and btn_chart it attaches a debouncing click listener
 * that calls target.onViewClicked with the clicked view, while tv_fu_title is bound without a
 * listener. unbind nulls all seven fields so the activity releases its views.
 */
package com.home.smart.cn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMMDActivity$$ViewBinder<T extends YMMDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a required view is missing from the layout, findRequiredView throws, using the quoted
    // description to name the field and method.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'");
    target.ivKlx = finder.castView(view, R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tracerv and swip receive no listeners here; YMMDActivity sets up the list's adapter and the
    // refresh handler itself.
    view = finder.findRequiredView(source, R.id.tracerv, "field 'tracerv'");
    target.tracerv = finder.castView(view, R.id.tracerv, "field 'tracerv'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.btn_chart, "field 'btnChart' and method 'onViewClicked'");
    target.btnChart = finder.castView(view, R.id.btn_chart, "field 'btnChart'");
    // All three listeners call the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.tracerv = null;
    target.swip = null;
    target.btnChart = null;
  }
}
