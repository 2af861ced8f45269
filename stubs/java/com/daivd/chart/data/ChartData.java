/* Stand-in for SmartChart's ChartData (not served here): chart name, x labels and the lines drawn over them. */
package com.daivd.chart.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends LineData> {
    private final String chartName;
    private final List<String> charXDataList;
    private final List<T> columnDataList;

    public ChartData(String chartName, List<String> charXDataList, List<T> columnDataList) {
        this.chartName = chartName;
        this.charXDataList = charXDataList == null ? new ArrayList<String>() : charXDataList;
        this.columnDataList = columnDataList == null ? new ArrayList<T>() : columnDataList;
    }

    public String getChartName() {
        return chartName;
    }

    public List<String> getCharXDataList() {
        return charXDataList;
    }

    public List<T> getColumnDataList() {
        return columnDataList;
    }
}
