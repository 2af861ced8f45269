/*
 * Looks up each view field of a YBLMatchActivity by resource id, casts it into that field, and
 * sends clicks on the back and add layouts to the activity's onViewClicked. unbind nulls the same
 * seven fields, so the activity no longer holds the views after it is unbound.
 */
package com.home.smart.cn.ui;

import android.view.View;

import com.home.smart.cn.R;

public class YBLMatchActivity$$ViewBinder<T extends YBLMatchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // both of them in its message.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives right after
        // the first, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
        target.ivKlx = finder.castView(finder.findRequiredView(source, R.id.iv_klx, "field 'ivKlx'"), R.id.iv_klx, "field 'ivKlx'");
        view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
        target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
        // The field mRv is bound from the tracerv id, so the field name and the id name differ
        // here.
        target.mRv = finder.castView(finder.findRequiredView(source, R.id.tracerv, "field 'mRv'"), R.id.tracerv, "field 'mRv'");
        target.swip = finder.castView(finder.findRequiredView(source, R.id.swip, "field 'swip'"), R.id.swip, "field 'swip'");

    }

    @Override
    public void unbind(T target) {
        // Each field nulled here is a field that bind assigned, so any field added to bind needs a
        // matching line here.
        target.rlBack = null;
        target.tvFuTitle = null;
        target.ivKlx = null;
        target.rlAdd = null;
        target.tv2 = null;
        target.mRv = null;
        target.swip = null;
    }
}
