/*
 * Connects a YBLSenceActivity to its layout. bind looks up seven views by id and casts each to its
 * field's type. It attaches debouncing click listeners to the back, add and bottom views, and each
 * of them calls the target's onViewClicked. unbind nulls the same seven fields.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YBLSenceActivity$$ViewBinder<T extends YBLSenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error findRequiredView raises if the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    // A click on rlAdd reaches the branch of onViewClicked that packs and sends the button's
    // actions to the server.
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActive = finder.castView(finder.findRequiredView(source, R.id.tv_active, "field 'tvActive'"), R.id.tv_active, "field 'tvActive'");
    target.ivActivie = finder.castView(finder.findRequiredView(source, R.id.iv_activie, "field 'ivActivie'"), R.id.iv_activie, "field 'ivActivie'");
    // The bottom view's clicks lead to either the scene picker or the switch screen, chosen by the
    // target's isCheck.
    view = finder.findRequiredView(source, R.id.re_botom, "field 'reBotom' and method 'onViewClicked'");
    target.reBotom = finder.castView(view, R.id.re_botom, "field 'reBotom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRv is cast to the ListView type declared on the field, so a layout with a different view
    // under that id fails here.
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.mRv, "field 'mRv'"), R.id.mRv, "field 'mRv'");
  }

  /**
   * The listeners set in bind stay on the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.rlAdd = null;
    target.tvActive = null;
    target.ivActivie = null;
    target.reBotom = null;
    target.mRv = null;
  }
}
