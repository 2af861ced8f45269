/*
 * Maps a weather reply with an error code and description and a list of HeWeather5 blocks. Each
 * block holds air quality under aqi.city, current conditions under now, and a list of hourly
 * forecasts. Readings are kept as strings, so any arithmetic or comparison needs parsing first.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/freeWeather, HeWeather5 layout: air quality, current weather and hourly forecast.
 */
public class WeatherBean {

    private int errCode;
    private String errDesc;
    private List<HeWeather5Bean> HeWeather5;

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    /**
     * Null or empty when the reply carries an error, so check errCode and the list before reading
     * the first block.
     */
    public List<HeWeather5Bean> getHeWeather5() {
        return HeWeather5;
    }

    public static class HeWeather5Bean {

        private AqiBean aqi;
        private NowBean now;
        private List<HourlyForecastBean> hourly_forecast;

        public AqiBean getAqi() {
            return aqi;
        }

        public NowBean getNow() {
            return now;
        }

        public List<HourlyForecastBean> getHourly_forecast() {
            return hourly_forecast;
        }

        public static class AqiBean {

            private CityBean city;

            public CityBean getCity() {
                return city;
            }

            public static class CityBean {

                /**
                 * pm25 and pm10 are strings, so numeric use needs parsing and a fallback for text
                 * that is not a number.
                 */
                private String pm25;
                private String pm10;

                public String getPm25() {
                    return pm25;
                }

                public String getPm10() {
                    return pm10;
                }
            }
        }

        public static class NowBean {

            /**
             * hum and tmp are strings too and are shown or parsed by the caller.
             */
            private String hum;
            private String tmp;

            public String getHum() {
                return hum;
            }

            public String getTmp() {
                return tmp;
            }
        }

        public static class HourlyForecastBean {

            /**
             * Each hourly entry keeps only its condition text, because keys with no field here are
             * not kept.
             */
            private CondBean cond;

            public CondBean getCond() {
                return cond;
            }

            public static class CondBean {

                private String txt;

                public String getTxt() {
                    return txt;
                }
            }
        }
    }
}
