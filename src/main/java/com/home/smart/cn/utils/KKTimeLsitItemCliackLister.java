/*
 * Callback that reports a checked state together with the list position it came from.
 */
package com.home.smart.cn.utils;

public interface KKTimeLsitItemCliackLister {

    public void CheckClickLister(boolean isChecked,int position);
}
