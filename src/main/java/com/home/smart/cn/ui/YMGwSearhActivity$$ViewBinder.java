/*
 * Binds the gateway search screen's views to its activity and sends clicks on the back area, the
 * bind button and the result row to onViewClicked, which tells them apart by id. The row's name
 * and status text views are bound without listeners. unbind nulls all six fields, and a missing or
 * wrongly typed view throws during bind.
 */
package com.home.smart.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMGwSearhActivity$$ViewBinder<T extends com.home.smart.cn.ui.YMGwSearhActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    // bindYmgw gets its click listener whatever its visibility; the activity shows it from the row
    // click and hides it on a bind failure.
    view = finder.findRequiredView(source, R.id.bind_ymgw, "field 'bindYmgw' and method 'onViewClicked'");
    target.bindYmgw = finder.castView(view, R.id.bind_ymgw, "field 'bindYmgw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemGwName = finder.castView(finder.findRequiredView(source, R.id.tv_item_gw_name, "field 'tvItemGwName'"), R.id.tv_item_gw_name, "field 'tvItemGwName'");
    target.tvItemGwStatus = finder.castView(finder.findRequiredView(source, R.id.tv_item_gw_status, "field 'tvItemGwStatus'"), R.id.tv_item_gw_status, "field 'tvItemGwStatus'");
    // The row container is the tap target for the status check in onViewClicked; the text views
    // inside it carry no listener of their own.
    view = finder.findRequiredView(source, R.id.ll_click, "field 'llClick' and method 'onViewClicked'");
    target.llClick = finder.castView(view, R.id.ll_click, "field 'llClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.bindYmgw = null;
    target.tvItemGwName = null;
    target.tvItemGwStatus = null;
    target.llClick = null;
  }
}
