package com.home.smart.cn.bean;

/**
 * A point of a meter chart; the chart screens only keep empty lists of it.
 */
public class YMChartBean {
}
