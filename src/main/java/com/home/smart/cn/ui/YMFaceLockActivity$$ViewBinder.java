/*
 * Copies the face lock screen's views out of source into the target activity's fields and hooks
 * three of them, rlBack, rlAdd and tvSure, to the activity's onViewClicked through debouncing
 * click listeners. bind must run before any code reads those fields, and unbind sets all eleven
 * back to null.
 */
package com.home.smart.cn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YMFaceLockActivity$$ViewBinder<T extends YMFaceLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so every id listed here
    // must exist in the inflated layout; the text names both the field and the click method that
    // need the view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The same view object gets both the field and the listener; DebouncingOnClickListener ignores
    // clicks that arrive before the re-enable it posts to the view has run, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are looked up and cast in one expression; castView fails if the
    // view is not of the field's declared type.
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    target.ivKlx = finder.castView(finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'"), R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.tracerv = finder.castView(finder.findRequiredView(source, R.id.tracerv, "field 'tracerv'"), R.id.tracerv, "field 'tracerv'");
    target.swip = finder.castView(finder.findRequiredView(source, R.id.swip, "field 'swip'"), R.id.swip, "field 'swip'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    target.editLockPwd = finder.castView(finder.findRequiredView(source, R.id.edit_lock_pwd, "field 'editLockPwd'"), R.id.edit_lock_pwd, "field 'editLockPwd'");
    target.reCenter = finder.castView(finder.findRequiredView(source, R.id.re_center, "field 'reCenter'"), R.id.re_center, "field 'reCenter'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.tv1 = null;
    target.tracerv = null;
    target.swip = null;
    target.tv2 = null;
    target.editLockPwd = null;
    target.reCenter = null;
    target.tvSure = null;
  }
}
