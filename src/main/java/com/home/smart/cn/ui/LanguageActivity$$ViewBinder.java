/*
 * Binds the language screen's views to LanguageActivity's fields and routes its clicks to that
 * activity's handler. bind looks up each required view by id and casts it into the matching field,
 * and for four of them installs a click listener. unbind clears the same seven fields, so bind
 * must run before any of them is used.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field and method, which ButterKnife uses in its
   * error if that id is missing from source; binding stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so the field and the listener go onto the same view object.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops rapid repeat clicks, and all four listeners call the one
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two check-mark images are bound as fields only, with no listener.
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.change_zh, "field 'change_zh' and method 'onViewClicked'");
    target.change_zh = finder.castView(view, R.id.change_zh, "field 'change_zh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_en, "field 'change_en' and method 'onViewClicked'");
    target.change_en = finder.castView(view, R.id.change_en, "field 'change_en'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_change_zh = finder.castView(finder.findRequiredView(source, R.id.iv_change_zh, "field 'iv_change_zh'"), R.id.iv_change_zh, "field 'iv_change_zh'");
    target.iv_change_en = finder.castView(finder.findRequiredView(source, R.id.iv_change_en, "field 'iv_change_en'"), R.id.iv_change_en, "field 'iv_change_en'");
    view = finder.findRequiredView(source, R.id.mRsStore, "field 'mRsStore' and method 'onViewClicked'");
    target.mRsStore = finder.castView(view, R.id.mRsStore, "field 'mRsStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.change_zh = null;
    target.change_en = null;
    target.iv_change_zh = null;
    target.iv_change_en = null;
    target.mRsStore = null;
  }
}
