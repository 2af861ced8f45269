/*
 * Checks that the environment sensor chart shows readings that come from the cloud. The test adds
 * a type-2 device, reports two hourly readings for it through the server's report endpoint, and
 * opens ChartActivity with the new device id. The first tab's line must hold the temperatures,
 * with the hours as x labels. Selecting tab 1 must switch the same line to the humidity values.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.daivd.chart.core.LineChart;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** An environment sensor's readings (handed to the stand-in) on its chart, one tab per quantity. */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Test
    public void tabsShowTemperatureAndHumidity() throws Exception {
        // A fixed phone number, so the account has this sensor as its only device in room 0.
        String token = Cloud.signIn("13914000101");
        Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"ENV1\",\"device_name\":\"K2\",\"device_type\":\"2\",\"room_id\":0}");
        // The sensor's device_id, read from the first device in room 0, which is the only one
        // there.
        String devid = Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp")
                .get(0).getAsJsonObject().get("device_id").getAsString();
        // Each report holds one hour's temperature, humidity and illumination for this device.
        Cloud.get("/standin/env/report?devid=" + devid + "&hour=08:00&temperature=21.5&humidity=40&illumination=300");
        Cloud.get("/standin/env/report?devid=" + devid + "&hour=09:00&temperature=23&humidity=45&illumination=500");

        ChartActivity screen = Robolectric.buildActivity(ChartActivity.class,
                new Intent().putExtra("deviceid", devid)).setup().get();
        LineChart chart = (LineChart) screen.findViewById(R.id.lineChart);
        // The y values are floating point, so the whole-number reading 23 is shown as 23.0.
        awaitLine(chart, "[21.5, 23.0]");
        assertEquals("[08:00, 09:00]", chart.getChartData().getCharXDataList().toString());
        ((TabLayout) screen.findViewById(R.id.tabains)).getTabAt(1).select();
        awaitLine(chart, "[40.0, 45.0]");
    }

    /**
     * Polls until the first column's y list, as a string, matches ys exactly; it counts as not
     * loaded while getChartData() is null.
     */
    private static void awaitLine(final LineChart chart, final String ys) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getChartData() != null
                        && ys.equals(chart.getChartData().getColumnDataList().get(0).getChartYDataList().toString());
            }
        });
    }
}
