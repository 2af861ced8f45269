/*
 * Connects a YBLSelectSencceActivity to its layout. bind looks up six views by id, casts each to
 * its field's type and stores it in the target. It gives three of them click listeners, and all
 * three call the target's single onViewClicked method, which tells them apart by view id. unbind
 * clears the same six fields.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YBLSelectSencceActivity$$ViewBinder<T extends YBLSelectSencceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field and method so the error says what was expected.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops further clicks that arrive before the first one is handled, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast; a view of a different type under
    // that id fails at castView.
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    target.ivKlx = finder.castView(finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'"), R.id.iv_klx, "field 'ivKlx'");
    target.rlAdd = finder.castView(finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'"), R.id.rl_add, "field 'rlAdd'");
    view = finder.findRequiredView(source, R.id.re_top, "field 'reTop' and method 'onViewClicked'");
    target.reTop = finder.castView(view, R.id.re_top, "field 'reTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_bottom, "field 'reBottom' and method 'onViewClicked'");
    target.reBottom = finder.castView(view, R.id.re_bottom, "field 'reBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.reTop = null;
    target.reBottom = null;
  }
}
