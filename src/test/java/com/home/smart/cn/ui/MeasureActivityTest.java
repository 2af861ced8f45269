package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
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
        int devid = Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp")
                .get(0).getAsJsonObject().get("device_id").getAsInt();
        report(devid, "2026-11-30-23", "0.5", "230");
        report(devid, "2026-12-01-08", "0.25", "200");
        report(devid, "2026-12-01-09", "0.5", "180");

        MeasureActivity screen = Robolectric.buildActivity(MeasureActivity.class,
                new Intent().putExtra("deviceid", devid)).setup().get();
        LineChart chart = (LineChart) screen.findViewById(R.id.chart1);
        awaitPoints(chart, "[0.5, 0.25, 0.5]");                // per hour
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.mtab);
        tabs.getTabAt(1).select();
        awaitPoints(chart, "[0.5, 0.75]");                     // per day
        assertEquals("12-01", chart.getXAxis().getFormattedLabel(1));
        report(devid, "2026-12-14-01", "1", "230");
        tabs.getTabAt(2).select();
        awaitPoints(chart, "[0.5, 1.75]");                     // per month
        assertEquals("2026-12", chart.getXAxis().getFormattedLabel(1));
        final TextView power = (TextView) screen.findViewById(R.id.tv_power);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return "180 W".equals(power.getText().toString());
            }
        });
    }

    private static void report(int devid, String time, String kwh, String watts) throws Exception {
        assertEquals(0, Cloud.get("/standin/meter/report?devid=" + devid + "&time=" + time + "&electricity=" + kwh
                + "&power=" + watts + "&voltage=220&current=1").get("errCode").getAsInt());
    }

    /** Waits until the chart's entries have these y values, in order. */
    private static void awaitPoints(final LineChart chart, final String ys) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                LineData data = chart.getData();
                StringBuilder values = new StringBuilder();
                for (int i = 0; data != null && i < data.getDataSetByIndex(0).getEntryCount(); i++) {
                    values.append(i == 0 ? "" : ", ").append(data.getDataSetByIndex(0).getEntryForIndex(i).getY());
                }
                return ("[" + values + "]").equals(ys);
            }
        });
    }
}
