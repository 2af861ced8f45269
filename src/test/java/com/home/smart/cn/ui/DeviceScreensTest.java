/*
 * Drives the device screens of a switch device and checks both what they show and what the cloud
 * stores. Before each test a new phone number signs in and adds one type-3 device named Lamp to
 * room 0, and its device_id goes into devid. device() builds the intent that each screen is opened
 * with. The private helpers read state, timers and devices back from the cloud with the same
 * token. image() turns an ImageView's drawable into its resource id, and popup() returns the
 * newest popup window. The screens load in the background, so each check polls with Cloud.await.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.utils.BaseUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.home.smart.cn.Cloud.layout;
import static com.home.smart.cn.Cloud.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud devices' screens: a switch read and switched, a timer set, listed and removed, an opened
 * timer kept apart from the next one added, a socket's USB switched and read back, a device renamed and deleted, a siren's alarm messages shown as the cloud lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * Static so the count lasts across JUnit's instance per test; each sign-in gets its own
     * number, such as 13910000001 and then 13910000002.
     */
    private static int users;
    private String token;
    private int devid;

    @Before
    public void signInWithADevice() throws Exception {
        String phone = "1391000000" + (++users);
        token = Cloud.signIn(phone);
        // The MAC embeds the phone number, so each test's device is new.
        call("/api/dev/add", "{\"device_mac\":\"SW" + phone + "\",\"device_name\":\"Lamp\",\"device_type\":\"3\",\"room_id\":0}");
        // The new device is the only one in room 0, so the first row is it.
        devid = Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp")
                .get(0).getAsJsonObject().get("device_id").getAsInt();
    }

    @Test
    public void switchIsReadAndSwitched() throws Exception {
        // Turned on through the API first, so the screen must read the state from the cloud.
        call("/api/dev/doSwitch", "{\"devid\":" + devid + ",\"is_status\":1}");
        final HomeDeviceInfoActivity screen = Robolectric.buildActivity(HomeDeviceInfoActivity.class, device()).setup().get();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The open icon shows the screen has loaded the on state.
                return image(screen, R.id.iv_dev_contol) == R.mipmap.k_device_open_andy;
            }
        });
        screen.findViewById(R.id.iv_dev_contol).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // One click must both store state 0 and show the closed icon; the wait requires
                // both.
                return state("/api/dev/getState") == 0 && image(screen, R.id.iv_dev_contol) == R.mipmap.k_device_close_andy;
            }
        });
    }

    @Test
    public void timerIsSetListedAndRemoved() throws Exception {
        final HomeDeviceInfoActivity screen = Robolectric.buildActivity(HomeDeviceInfoActivity.class, device()).setup().get();
        // Opens the timer popup; the picker starts on the start time.
        screen.findViewById(R.id.btn_dev_time).performClick();
        View pop = popup().getContentView();
        TimePicker picker = (TimePicker) pop.findViewById(R.id.kk_timepicker);
        picker.setHour(7);
        picker.setMinute(30);
        // Moves the same picker on to the end time, so the next values set 22:15 as the end.
        pop.findViewById(R.id.re_time_right_bg).performClick();
        picker.setHour(22);
        picker.setMinute(15);
        ((CheckBox) pop.findViewById(R.id.kk_dialog_weeks_one)).setChecked(true);
        pop.findViewById(R.id.btn_sure).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.kk_timerList);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // ListView rows appear only after a layout pass, so the list is laid out on each
                // poll.
                layout(list);
                return list.getChildCount() == 1;
            }
        });
        assertEquals("07:30", text(list.getChildAt(0), R.id.kk_item_time_begintext));
        assertEquals("22:15", text(list.getChildAt(0), R.id.kk_item_time_endtext));
        // The cloud holds the one timer as enabled ("y").
        JsonObject timer = timers().get(0).getAsJsonObject();
        assertEquals("y", timer.get("timerEnable").getAsString());
        assertEquals("2", timer.get("repeat").getAsString());

        // A long press offers deletion, and the dialog's confirm button carries it out. The wait
        // needs both the adapter and the cloud to be empty.
        list.getChildAt(0).findViewById(R.id.ll_click).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return list.getAdapter().getCount() == 0 && timers().size() == 0;
            }
        });
    }

    @Test
    public void openedTimerKeepsTheTimeNotChangedAndTheNextAddIsANewTimer() throws Exception {
        // First a 07:00 to 22:00 timer is saved through the popup.
        HomeDeviceInfoActivity screen = Robolectric.buildActivity(HomeDeviceInfoActivity.class, device()).setup().get();
        screen.findViewById(R.id.btn_dev_time).performClick();
        TimePicker picker = pickStart(7);
        popup().getContentView().findViewById(R.id.re_time_right_bg).performClick();
        picker.setHour(22);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        awaitTimerRows((ListView) screen.findViewById(R.id.kk_timerList), 1);

        // A new screen instance, so the row comes from the cloud and not from the first screen's
        // memory.
        screen = Robolectric.buildActivity(HomeDeviceInfoActivity.class, device()).setup().get(); // opened again
        final ListView list = (ListView) screen.findViewById(R.id.kk_timerList);
        awaitTimerRows(list, 1);
        list.getChildAt(0).findViewById(R.id.ll_click).performClick(); // only the start is changed
        pickStart(6);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // Only the start was changed to 06:00; the stored close time must still end with 22:00:00.
        // Both are checked by suffix because the stored value is longer than the time.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return timers().get(0).getAsJsonObject().get("openTime").getAsString().endsWith("06:00:00");
            }
        });
        assertTrue(timers().get(0).getAsJsonObject().get("closeTime").getAsString().endsWith("22:00:00"));

        // The row is opened and then dismissed without saving.
        list.getChildAt(0).findViewById(R.id.ll_click).performClick(); // opened, then left
        popup().dismiss();
        screen.findViewById(R.id.btn_dev_time).performClick();
        pickStart(8);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // Two rows show that the add made a new timer rather than overwriting the one opened
        // before.
        awaitTimerRows(list, 2);
    }

    /** Sets the timer popup's start to the hour and picks a weekday. */
    private static TimePicker pickStart(int hour) {
        View pop = popup().getContentView();
        TimePicker picker = (TimePicker) pop.findViewById(R.id.kk_timepicker);
        picker.setHour(hour);
        picker.setMinute(0);
        ((CheckBox) pop.findViewById(R.id.kk_dialog_weeks_one)).setChecked(true);
        return picker;
    }

    /**
     * Lays the list out on each poll and waits for exactly rows children.
     */
    private static void awaitTimerRows(final ListView list, final int rows) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                layout(list);
                return list.getChildCount() == rows;
            }
        });
    }

    @Test
    public void socketUsbIsSwitchedAndReadBack() throws Exception {
        // The screen also reads the device id from this saved setting, so it is written first.
        BaseUitls.saveString(RuntimeEnvironment.getApplication(), "deviceidd", String.valueOf(devid));
        Activity k2 = Robolectric.buildActivity(K2ProActivty.class, device()).setup().get();
        ((TabLayout) k2.findViewById(R.id.mtab)).getTabAt(1).select(); // the "other" page
        // The USB state must be read before the click, or the click would start from an unknown
        // state.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // it reads its switches one by one
        k2.findViewById(R.id.iv_usb).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The click must store USB state 1 in the cloud.
                return state("/api/dev/getUsbState") == 1;
            }
        });
        // A fresh screen must show the USB on icon. Each poll idles the looper, so its one-by-one
        // reads run.
        final Activity again = Robolectric.buildActivity(K2ProActivty.class, device()).setup().get();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                return image(again, R.id.iv_usb) == R.mipmap.k2_usb_open;
            }
        });
    }

    @Test
    public void deviceIsRenamedAndDeleted() throws Exception {
        // The rename row opens a popup; the typed name, once confirmed, must reach both the title
        // and the cloud.
        final KInfoActivity info = Robolectric.buildActivity(KInfoActivity.class, device()).setup().get();
        info.findViewById(R.id.re_rename).performClick();
        View pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.tv_content2)).setText("Desk lamp");
        pop.findViewById(R.id.btn_sure).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Desk lamp".equals(text(info.getWindow().getDecorView(), R.id.tv_fu_title));
            }
        });
        assertEquals("Desk lamp", devices().get(0).getAsJsonObject().get("device_name").getAsString());

        // Confirming removal returns to MainActivity and leaves the account with no devices.
        info.findViewById(R.id.re_remove_dev).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(info).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
            }
        });
        assertEquals(0, devices().size());
    }

    @Test
    public void sirenAlarmsAreShownAsTheCloudListsThem() throws Exception {
        // Two alarm messages for the device are recorded in the cloud before the screen opens.
        Cloud.get("/standin/dev/alarm?devid=" + devid + "&msg=Sounded");
        Cloud.get("/standin/dev/alarm?devid=" + devid + "&msg=Stopped");
        SirenActivity siren = Robolectric.buildActivity(SirenActivity.class, device()).setup().get();
        final RecyclerView trace = (RecyclerView) siren.findViewById(R.id.tracerv);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only once the messages load, so a null adapter means not
                // loaded yet.
                return trace.getAdapter() != null && trace.getAdapter().getItemCount() == 2;
            }
        });
        // Laid out so the rows exist as child views for getChildAt below.
        layout(trace);
        // Each row splits its "ROOM DEVICE TEXT DATE TIME" message into the text and the time.
        JsonArray rows = call("/api/dev/getAlarmNotifyMsg", "{\"devid\":" + devid + ",\"curPage\":1,\"pageSize\":30}").getAsJsonArray("rsp");
        for (int i = 0; i < 2; i++) {
            // For a message "A B C D E", row i must show "A B C" in accept_time_tv and "D E" in
            // accept_station_tv, in the order the cloud lists them.
            String[] msg = rows.get(i).getAsJsonObject().getAsJsonObject("push_msg").get("msg").getAsString().split(" ");
            assertEquals(msg[0] + " " + msg[1] + " " + msg[2], text(trace.getChildAt(i), R.id.accept_time_tv));
            assertEquals(msg[3] + " " + msg[4], text(trace.getChildAt(i), R.id.accept_station_tv));
        }
    }

    private Intent device() {
        // deviceid is an int extra here, and the name matches the one the device was added with.
        return new Intent().putExtra("deviceid", devid).putExtra("devicename", "Lamp");
    }

    private int state(String path) throws Exception {
        // Works for both getState and getUsbState, which answer with a "state" field.
        return call(path, "{\"devid\":" + devid + "}").get("state").getAsInt();
    }

    private JsonArray timers() throws Exception {
        return call("/api/dev/getTimerList", "{\"devid\":" + devid + "}").getAsJsonArray("rsp");
    }

    private JsonArray devices() throws Exception {
        return call("/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp");
    }

    /**
     * Gives 0 when there is no drawable, so a wait just keeps polling instead of throwing.
     */
    private static int image(Activity screen, int id) {
        android.graphics.drawable.Drawable image = ((ImageView) screen.findViewById(id)).getDrawable();
        return image == null ? 0 : shadowOf(image).getCreatedFromResId();
    }

    /**
     * The newest popup shown in the app, so call it again after each click that opens a new one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject call(String path, String json) throws Exception {
        return Cloud.call(token, path, json);
    }
}
