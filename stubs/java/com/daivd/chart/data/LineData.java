/* Stand-in for SmartChart's LineData (not served here): one named line with its unit, color and y values. */
package com.daivd.chart.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final String name;
    private final String unit;
    private final int color;
    private final List<Double> chartYDataList;

    public LineData(String name, String unit, int color, List<Double> chartYDataList) {
        this.name = name;
        this.unit = unit;
        this.color = color;
        this.chartYDataList = chartYDataList == null ? new ArrayList<Double>() : chartYDataList;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getColor() {
        return color;
    }

    public List<Double> getChartYDataList() {
        return chartYDataList;
    }
}
