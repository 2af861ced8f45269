/* Stand-in for FlycoTabLayout's OnTabSelectListener (not served here): tab selection callbacks. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
