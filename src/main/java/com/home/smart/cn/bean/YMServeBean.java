/*
 * Maps meter power statistics as a list of blocks, each with three lists for months, days and
 * hours. Every item pairs an int index with a double total. The three item classes have the same
 * shape but are separate types, so chart code picks getMonth, getDay or getHour for the level it
 * shows. Nothing here adds up totals, so any sum is left to the caller.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Power statistics of a gateway meter (DeviceManager.queryMDPowertSatistics): totals per month, day
 * and hour.
 */
public class YMServeBean {

    /**
     * Null when absent and possibly empty, so check both before indexing a block.
     */
    private List<PowersBean> powers;

    public List<PowersBean> getPowers() {
        return powers;
    }

    public static class PowersBean {

        private List<MonthsBean> months;
        private List<DaysBean> days;
        private List<HoursBean> hours;

        public List<MonthsBean> getMonths() {
            return months;
        }

        public List<DaysBean> getDays() {
            return days;
        }

        public List<HoursBean> getHours() {
            return hours;
        }

        public static class MonthsBean {

            private int month;
            /**
             * Totals are doubles, so summing many of them can leave rounding tails that need
             * formatting before display.
             */
            private double total;

            public int getMonth() {
                return month;
            }

            public double getTotal() {
                return total;
            }
        }

        public static class DaysBean {

            private int day;
            private double total;

            public int getDay() {
                return day;
            }

            public double getTotal() {
                return total;
            }
        }

        public static class HoursBean {

            private int hour;
            private double total;

            public int getHour() {
                return hour;
            }

            public double getTotal() {
                return total;
            }
        }
    }
}
