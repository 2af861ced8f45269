/* Stand-in for SmartChart's component directions (not served here): which side of the chart a component sits on.
 * The values are the ones the project passes (3 for the left axis, 2 for the bottom axis, 1 for the title on top). */
package com.daivd.chart.component;

public interface IComponent {
    int TOP = 1;
    int BOTTOM = 2;
    int LEFT = 3;
    int RIGHT = 4;
}
