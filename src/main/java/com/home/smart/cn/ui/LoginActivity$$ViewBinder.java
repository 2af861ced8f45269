/*
 * Binds the login screen's views to the activity's fields and sends clicks on five of them to one
 * handler. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target. Views that also have a click method get a debouncing listener that forwards the
 * clicked view to onViewClicked, which tells them apart by id. unbind clears every field that bind
 * set, so the fields are only valid between the two calls.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the listener goes on the
    // same instance that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.btn_re, "field 'btnRe' and method 'onViewClicked'");
    target.btnRe = finder.castView(view, R.id.btn_re, "field 'btnRe'");
    // DebouncingOnClickListener passes one click to doClick and ignores rapid repeats, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are found and cast in one expression and get no listener.
    target.ivUser = finder.castView(finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'"), R.id.iv_user, "field 'ivUser'");
    target.mEdituser = finder.castView(finder.findRequiredView(source, R.id.m_edituser, "field 'mEdituser'"), R.id.m_edituser, "field 'mEdituser'");
    target.reShw = finder.castView(finder.findRequiredView(source, R.id.re_shw, "field 'reShw'"), R.id.re_shw, "field 'reShw'");
    target.tvLogin = finder.castView(finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'"), R.id.tv_login, "field 'tvLogin'");
    target.ivPwd = finder.castView(finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'"), R.id.iv_pwd, "field 'ivPwd'");
    target.mEditpwd = finder.castView(finder.findRequiredView(source, R.id.m_editpwd, "field 'mEditpwd'"), R.id.m_editpwd, "field 'mEditpwd'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reSerect = finder.castView(finder.findRequiredView(source, R.id.re_serect, "field 'reSerect'"), R.id.re_serect, "field 'reSerect'");
    target.tvLogin2 = finder.castView(finder.findRequiredView(source, R.id.tv_login2, "field 'tvLogin2'"), R.id.tv_login2, "field 'tvLogin2'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_pwd, "field 'tvBackPwd' and method 'onViewClicked'");
    target.tvBackPwd = finder.castView(view, R.id.tv_back_pwd, "field 'tvBackPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnRe = null;
    target.ivUser = null;
    target.mEdituser = null;
    target.reShw = null;
    target.tvLogin = null;
    target.ivPwd = null;
    target.mEditpwd = null;
    target.ivEye = null;
    target.reSerect = null;
    target.tvLogin2 = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvBackPwd = null;
  }
}
