/*
 * Abstract fragment base that loads data only while the fragment is visible to the user.
 * onCreateView inflates the layout id from setContentView, calls initView, and then checks
 * visibility. setUserVisibleHint repeats the same check whenever visibility changes. The isInit
 * and isLoad flags are shared between these entry points and are reset in onDestroyView.
 */
package com.home.smart.cn.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNoLoadFragment extends Fragment{
    /**
     * Set only after the view is inflated, so a visibility hint that arrives before onCreateView
     * cannot trigger initData.
     */
    protected boolean isInit = false;
    /**
     * Only gates stopLoad; it does not stop initData from running again each time the fragment
     * becomes visible.
     */
    protected boolean isLoad = false;
    protected final String TAG="BaseFragment";
    protected Activity mActivity;
    private View view;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
         isInit = true;
        initView();
        isCanLoadData();
        return view;
    }

    protected abstract int setContentView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Visible means initData runs and isLoad is set. Hidden after a load means stopLoad runs.
     * Before the view exists, nothing happens.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            initData();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected void stopLoad() {
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }
    protected View getContentView() {
        return view;
    }


    /**
     * Call only after onCreateView, since the stored view is null until then.
     */
    protected  <T extends View> T findViewById(int viewId) {
        return getContentView().findViewById(viewId);
    }

    protected abstract void initView();


    protected abstract void initData();
}
