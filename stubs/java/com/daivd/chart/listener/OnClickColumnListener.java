/* Stand-in for SmartChart's OnClickColumnListener (not served here): told which line and x position was tapped. */
package com.daivd.chart.listener;

public interface OnClickColumnListener<C> {

    void onClickColumn(C c, int position);
}
