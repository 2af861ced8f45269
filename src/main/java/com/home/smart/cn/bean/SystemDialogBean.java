/*
 * Holds three strings, mTitle, mContentInfo and mTimeInfo, all set by the constructor. The
 * accessors keep the m prefix in their names, for example getmTitle and setmTitle.
 */
package com.home.smart.cn.bean;

public class SystemDialogBean {
    private String mTitle;
    private String mContentInfo;
    private String mTimeInfo;

    public SystemDialogBean(String mTitle, String mContentInfo, String mTimeInfo) {
        this.mTitle = mTitle;
        this.mContentInfo = mContentInfo;
        this.mTimeInfo = mTimeInfo;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContentInfo() {
        return mContentInfo;
    }

    public void setmContentInfo(String mContentInfo) {
        this.mContentInfo = mContentInfo;
    }

    public String getmTimeInfo() {
        return mTimeInfo;
    }

    public void setmTimeInfo(String mTimeInfo) {
        this.mTimeInfo = mTimeInfo;
    }
}
