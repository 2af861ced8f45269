/*
 * Binds MainActivity's toolbar, content frame, floating button and bottom navigation fields. bind
 * looks up each required view by id in the source and casts it to the field's type, and unbind
 * sets the same four fields back to null.
 */
package com.home.smart.cn;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the target field in the error ButterKnife raises when no view with
    // this id exists in the source.
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = finder.castView(view, R.id.toolbar_common, "field 'toolbarCommon'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.float_button, "field 'floatButton'");
    target.floatButton = finder.castView(view, R.id.float_button, "field 'floatButton'");
    view = finder.findRequiredView(source, R.id.bottom_navigation_view, "field 'mBottomNavigation'");
    target.mBottomNavigation = finder.castView(view, R.id.bottom_navigation_view, "field 'mBottomNavigation'");
  }

  @Override public void unbind(T target) {
    target.toolbarCommon = null;
    target.frameLayout = null;
    target.floatButton = null;
    target.mBottomNavigation = null;
  }
}
