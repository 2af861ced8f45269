/*
 * Binds the info screen's thirteen views and its two click targets for ButterKnife. bind finds
 * each required view by id, casts it into the matching YMMDInfoActivity field and, for rl_back and
 * btn_chart, installs a DebouncingOnClickListener that forwards the click to the activity. unbind
 * nulls all thirteen fields. A missing id fails at bind time, and the message names the field.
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

public class YMMDInfoActivity$$ViewBinder<T extends YMMDInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing rl_back reports both uses.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it has re-enabled
    // itself, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'");
    target.tvFuTitle = finder.castView(view, R.id.tv_fu_title, "field 'tvFuTitle'");
    view = finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'");
    target.ivKlx = finder.castView(view, R.id.iv_klx, "field 'ivKlx'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view = finder.findRequiredView(source, R.id.m_electricity, "field 'mElectricity'");
    target.mElectricity = finder.castView(view, R.id.m_electricity, "field 'mElectricity'");
    view = finder.findRequiredView(source, R.id.tv_electricity, "field 'tvElectricity'");
    target.tvElectricity = finder.castView(view, R.id.tv_electricity, "field 'tvElectricity'");
    view = finder.findRequiredView(source, R.id.m_voltage, "field 'mVoltage'");
    target.mVoltage = finder.castView(view, R.id.m_voltage, "field 'mVoltage'");
    view = finder.findRequiredView(source, R.id.tv_voltage, "field 'tvVoltage'");
    target.tvVoltage = finder.castView(view, R.id.tv_voltage, "field 'tvVoltage'");
    view = finder.findRequiredView(source, R.id.m_power_low, "field 'mPowerLow'");
    target.mPowerLow = finder.castView(view, R.id.m_power_low, "field 'mPowerLow'");
    view = finder.findRequiredView(source, R.id.tv_power_low, "field 'tvPowerLow'");
    target.tvPowerLow = finder.castView(view, R.id.tv_power_low, "field 'tvPowerLow'");
    view = finder.findRequiredView(source, R.id.m_power_high, "field 'mPowerHigh'");
    target.mPowerHigh = finder.castView(view, R.id.m_power_high, "field 'mPowerHigh'");
    view = finder.findRequiredView(source, R.id.tv_power_high, "field 'tvPowerHigh'");
    target.tvPowerHigh = finder.castView(view, R.id.tv_power_high, "field 'tvPowerHigh'");
    view = finder.findRequiredView(source, R.id.btn_chart, "field 'btnChart', method 'onViewClicked', and method 'onViewClicked'");
    target.btnChart = finder.castView(view, R.id.btn_chart, "field 'btnChart'");
    // btn_chart has two @OnClick handlers, so both run in this order: first the no-argument
    // onViewClicked, then onViewClicked(View), which does the validation and the settings request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.ivKlx = null;
    target.rlAdd = null;
    target.mElectricity = null;
    target.tvElectricity = null;
    target.mVoltage = null;
    target.tvVoltage = null;
    target.mPowerLow = null;
    target.tvPowerLow = null;
    target.mPowerHigh = null;
    target.tvPowerHigh = null;
    target.btnChart = null;
  }
}
