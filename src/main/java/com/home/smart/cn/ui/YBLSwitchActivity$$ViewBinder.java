/*
 * Wires the activity's four views from its inflated layout into its fields through ButterKnife's
 * finder, and sends clicks on the back and add rows to the activity's onViewClicked. bind needs
 * the layout to be in place already, since findRequiredView looks up each id in it. unbind clears
 * exactly the fields that bind set.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

public class YBLSwitchActivity$$ViewBinder<T extends YBLSwitchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for both clickable rows, because each row's view is needed twice:
        // once to cast into a field and once to attach a listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener filters taps that come in quick succession before it calls
        // doClick, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFuTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
        view = (View) finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
        target.rlAdd = (RelativeLayout) finder.castView(view, R.id.rl_add, "field 'rlAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released once the activity is unbound.
        target.rlBack = null;
        target.tvFuTitle = null;
        target.rlAdd = null;
        target.lv = null;
    }
}
