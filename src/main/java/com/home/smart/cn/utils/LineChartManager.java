package com.home.smart.cn.utils;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Holder for the line chart of an electricity screen. The screens that declare a manager
 * (DayFragment, MouthFragment, KElectricFragment) never create one and set their charts up
 * themselves, so it only keeps the chart it was made for.
 */
public class LineChartManager {
    private final LineChart lineChart;

    /**
     * Only stores the chart it is given; axes, data and styling are set up by whoever owns the
     * chart.
     */
    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    public LineChart getLineChart() {
        return lineChart;
    }
}
