/*
 * Binds the views of an XWifiActivity layout to its fields and wires its click handlers. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target. The back row, the tv_sett text and the bind button also get a click listener that
 * forwards to the activity's onViewClicked, so one switch there handles all three. unbind sets
 * every bound field back to null.
 */
package com.home.smart.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class XWifiActivity$$ViewBinder<T extends XWifiActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method where one is bound, and only feeds the
   * error the finder raises when a required id is absent from source. The single local view is
   * reused for every lookup, so each listener must be attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'");
    target.ivWifi = finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
    view = finder.findRequiredView(source, R.id.edit_wifiname, "field 'editWifiname'");
    target.editWifiname = finder.castView(view, R.id.edit_wifiname, "field 'editWifiname'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
    view = finder.findRequiredView(source, R.id.edit_wifipwd, "field 'editWifipwd'");
    target.editWifipwd = finder.castView(view, R.id.edit_wifipwd, "field 'editWifipwd'");
    view = finder.findRequiredView(source, R.id.re_shang, "field 'reShang'");
    target.reShang = finder.castView(view, R.id.re_shang, "field 'reShang'");
    view = finder.findRequiredView(source, R.id.ll_cenyer, "field 'llCenyer'");
    target.llCenyer = finder.castView(view, R.id.ll_cenyer, "field 'llCenyer'");
    view = finder.findRequiredView(source, R.id.tv_sett, "field 'tvSett' and method 'onViewClicked'");
    target.tvSett = finder.castView(view, R.id.tv_sett, "field 'tvSett'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivWifi = null;
    target.editWifiname = null;
    target.tvCenter = null;
    target.ivPwd = null;
    target.editWifipwd = null;
    target.reShang = null;
    target.llCenyer = null;
    target.tvSett = null;
    target.btnBind = null;
    target.tvBottom = null;
  }
}
