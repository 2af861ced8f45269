/*
 * Abstract fragment base that splits setup into three hooks driven by the support-library
 * lifecycle. Subclasses return their view from loadXml, wire widgets in initView once that view
 * exists, and load data in initData after the host activity has been created. The host activity is
 * cached in onCreate for subclasses to use.
 */
package com.home.smart.cn.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{

    protected Activity mActivity;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate and never cleared, so it still holds the activity after the
        // fragment detaches.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Only the inflater is passed on, so subclasses inflate without the container or the saved
        // state.
        return loadXml(inflater);
    }

    public abstract View loadXml(LayoutInflater inflater);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected abstract void initView(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract void initData();
}
