/*
 * Tests the power screen of a metering socket against the cloud test helper. It signs in, adds the
 * device and reports three hourly readings, then opens MeasureActivity with that device id. For
 * each of the three tabs it asks the cloud for that period's sums and waits until the chart's
 * first data set shows the same values and axis labels, so the expected text comes from the
 * server's answer and is not fixed here. Last, it waits for the power text to show the watts of
 * the latest reading.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.github.mikephil.charting.data.LineData;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * A metering socket's readings (handed to the stand-in) on its power screen: the hours first, and
 * the days and the months when their tabs are chosen; the last reading as the real-time power.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {

    @Test
    public void tabsShowTheHoursDaysAndMonthsOfTheReadings() throws Exception {
        String token = Cloud.signIn("13914000001");
        Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"METER1\",\"device_name\":\"Socket\",\"device_type\":\"2\",\"room_id\":0}");
        // The new id is read as the first device of room 0, which holds because the fresh account
        // has added only this one device.
        int devid = Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp")
                .get(0).getAsJsonObject().get("device_id").getAsInt();
        report(devid, "2026-11-30-23", "0.5", "230");
        report(devid, "2026-12-01-08", "0.25", "200");
        // This reading is the last one reported, so its 180 W is the value the power text must
        // show at the end.
        report(devid, "2026-12-01-09", "0.5", "180");

        MeasureActivity screen = Robolectric.buildActivity(MeasureActivity.class,
                new Intent().putExtra("deviceid", devid)).setup().get();
        LineChart chart = (LineChart) screen.findViewById(R.id.chart1);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.mtab);
        // Each tab asks for its period (3 hours, 2 days, 1 months) and draws the answer's sums, labelled.
        awaitAnswer(chart, token, devid, 3, "hour");
        // Selecting a tab switches the query, and the tabs run in this order because each wait
        // checks whatever the chart currently draws.
        tabs.getTabAt(1).select();
        awaitAnswer(chart, token, devid, 2, "day");
        tabs.getTabAt(2).select();
        awaitAnswer(chart, token, devid, 1, "month");
        final TextView power = (TextView) screen.findViewById(R.id.tv_power);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return "180 W".equals(power.getText().toString());
            }
        });
    }

    private static void report(int devid, String time, String kwh, String watts) throws Exception {
        // Each report must answer errCode 0; voltage and current are the same for every reading.
        assertEquals(0, Cloud.get("/standin/meter/report?devid=" + devid + "&time=" + time + "&electricity=" + kwh
                + "&power=" + watts + "&voltage=220&current=1").get("errCode").getAsInt());
    }

    /** Waits until the chart's entries are the cloud's sums of that type, in order, labelled by their period. */
    private static void awaitAnswer(final LineChart chart, String token, int devid, int type, String key) throws Exception {
        JsonArray sums = Cloud.call(token, "/api/dev/getElectricity", "{\"devid\":" + devid + ",\"type\":" + type + "}").getAsJsonArray("rsp");
        final StringBuilder expected = new StringBuilder();
        for (JsonElement sum : sums) {
            // The key names the period field of each sum: "hour", "day" or "month".
            String period = sum.getAsJsonObject().get(key).getAsString();
            // Parsing to float and appending yields Float.toString text, matching what Entry.getY
            // gives: "0.5" stays 0.5, and "1" would become "1.0". For the label, hours keep the
            // fourth dash-separated field (e.g. 23), days drop the first five characters (the year
            // and its dash), and months use the period unchanged.
            expected.append(Float.parseFloat(sum.getAsJsonObject().get("electricity").getAsString())).append(' ')
                    .append(type == 3 ? period.split("-")[3] : type == 2 ? period.substring(5) : period).append(", ");
        }
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                LineData data = chart.getData();
                StringBuilder shown = new StringBuilder();
                // Before the first answer arrives the chart has no data, so the loop is skipped
                // and the shown text stays empty.
                for (int i = 0; data != null && i < data.getDataSetByIndex(0).getEntryCount(); i++) {
                    shown.append(data.getDataSetByIndex(0).getEntryForIndex(i).getY()).append(' ')
                            .append(chart.getXAxis().getFormattedLabel(i)).append(", ");
                }
                // The length check means an empty chart never matches; if the cloud returned no
                // sums, the wait could not succeed.
                return shown.length() > 0 && shown.toString().equals(expected.toString());
            }
        });
    }
}
