/*
 * Tests the Home tab both alone, hosted in a bare FragmentActivity, and inside MainActivity,
 * against the Cloud helper. A static users counter gives each test a new phone number. The @Before
 * method signs in, adds a Kitchen room holding a Lamp and a Plug in room 0, and builds a host;
 * @After ends every activity recorded in HOSTS. host(), main() and closeHosts() are public and
 * static, so MainActivityTest and AddDeviceTest share the same list and teardown. tiles() and
 * icon() read the device grid, and icon() tells a tile's state by the resource its drawable was
 * created from.
 */
package com.home.smart.cn.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.baidu.speech.AsrEngine;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.ui.HomeDeviceInfoActivity;
import com.home.smart.cn.utils.RxObject;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.home.smart.cn.Cloud.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: the user's rooms, the chosen room's devices (a curtain among them), a device switched from its tile and opened, pull to refresh, all switched on by speech from the microphone, weather. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Every controller from host() or main() is recorded here so closeHosts() can end it. The list
     * is static, so activities built by other test classes are closed by the same call.
     */
    private static final List<ActivityController<?>> HOSTS = new ArrayList<ActivityController<?>>();
    /**
     * Static, because JUnit makes a new instance for each test: the first test signs in as
     * 13956000001, the next as 13956000002.
     */
    private static int users;
    private String token;
    private HomeFragment home;

    @Before
    public void signInWithARoom() throws Exception {
        String phone = "1395600000" + (++users);
        token = Cloud.signIn(phone);
        call("/api/room/add", "{\"room_name\":\"Kitchen\",\"room_type\":7}");
        // Element 1 is taken as the Kitchen just added, as in MainActivityTest.
        int room = call("/api/room/findAll", "{}").getAsJsonArray("rsp").get(1).getAsJsonObject().get("room_id").getAsInt();
        // The Lamp, type 3, goes into Kitchen and the Plug, type 4, into room 0. The Lamp is the
        // tile that icon() reads once Kitchen is chosen.
        call("/api/dev/add", "{\"device_mac\":\"L" + phone + "\",\"device_name\":\"Lamp\",\"device_type\":\"3\",\"room_id\":" + room + "}");
        call("/api/dev/add", "{\"device_mac\":\"P" + phone + "\",\"device_name\":\"Plug\",\"device_type\":\"4\",\"room_id\":0}");
        // The host is built last so that its first load already finds both devices.
        home = host();
    }

    @After
    public void close() {
        closeHosts();
    }

    /** The Home tab as MainActivity shows it: the fragment in a support activity. */
    public static HomeFragment host() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HOSTS.add(host);
        HomeFragment home = HomeFragment.getInstance("Home", "", 23);
        // commitNow adds the fragment at once, so getView() is ready when host() returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** MainActivity as the app opens it after sign-in; closeHosts() ends it with the Home tab's hosts. */
    public static MainActivity main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HOSTS.add(main);
        // Only the activity is returned; the controller stays in HOSTS for closeHosts().
        return main.get();
    }

    /** Closes the hosts and MainActivities: their tabs stop listening for events and speech, and stop their weather timers. */
    public static void closeHosts() {
        for (ActivityController<?> host : HOSTS) {
            // Called in lifecycle order, pause, then stop, then destroy, on each recorded
            // controller.
            host.pause().stop().destroy();
        }
        // Cleared so a later call does not try to end the same controllers a second time.
        HOSTS.clear();
    }

    @Test
    public void roomDevicesListedAndSwitchedFromTheTile() throws Exception {
        // A curtain of type 15, series 6, is added to room 0 with mac "C" plus the counter, for
        // example C1.
        call("/api/dev/add", "{\"device_mac\":\"C" + users + "\",\"device_name\":\"Curtain\",\"device_type\":\"15\",\"device_series\":6,\"room_id\":0}");
        // The host from @Before has already loaded its list, so it is closed and a new one built
        // that reads three devices.
        closeHosts();
        home = host(); // the list read again, the curtain (a gateway device with its motor state) beside the socket
        final ListView rooms = (ListView) home.getView().findViewById(R.id.lv_left);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // Two rooms in the left list and three tiles, with the curtain third.
                return rooms.getAdapter().getCount() == 2 && tiles().getAdapter().getItemCount() == 3;
            }
        });
        // Cloud.layout is called before getChildAt because a RecyclerView has no child views until
        // it is laid out.
        layout(tiles());
        assertEquals("Curtain", ((TextView) tiles().getChildAt(2).findViewById(R.id.tv_devicename)).getText().toString());
        layout(rooms);
        // Row 1 is Kitchen; tapping it should leave the Lamp as the only tile.
        rooms.getChildAt(1).findViewById(R.id.ll_left_main).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                layout(tiles());
                return tiles().getChildCount() == 1
                        && "Lamp".equals(((TextView) tiles().getChildAt(0).findViewById(R.id.tv_devicename)).getText().toString());
            }
        });
        // icon() reads child 0, now the Lamp, which starts off.
        assertEquals(R.mipmap.app_k_mini_off, icon());

        // Tapping the tile's icon switches the Lamp; the cloud is read only after the icon has
        // changed.
        tiles().getChildAt(0).findViewById(R.id.item_room_iv).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                layout(tiles());
                return icon() == R.mipmap.app_k_mini_on;
            }
        });
        JsonArray devices = call("/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp");
        // Index 0 of room 0's devices is the Lamp, now on; index 1, the Plug, was not touched.
        assertEquals(1, devices.get(0).getAsJsonObject().get("is_status").getAsInt());
        assertEquals(0, devices.get(1).getAsJsonObject().get("is_status").getAsInt());

        // Switched off from another phone: a pull on the list shows it.
        call("/api/dev/doSwitch", "{\"devid\":" + devices.get(0).getAsJsonObject().get("device_id") + ",\"is_status\":0}");
        View swip = home.getView().findViewById(R.id.swip);
        layout(swip);
        // A press at y 100 moved to 200 and then 800 at x 540 makes a 700 pixel drag down the
        // list, which the swip view should take as a pull to refresh.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            swip.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 540, touch[1], 0));
        }
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                layout(tiles());
                return icon() == R.mipmap.app_k_mini_off;
            }
        });
        // re_bottom opens the device's info screen, read from the host activity's next started
        // intent.
        tiles().getChildAt(0).findViewById(R.id.re_bottom).performClick();
        assertEquals(HomeDeviceInfoActivity.class.getName(),
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allDevicesSwitchedOnBySpeech() throws Exception {
        // The @Before host is closed so that only MainActivity's Home tab is alive when the speech
        // result arrives.
        closeHosts();
        MainActivity main = main();
        // Keeps the last HomeFragment among MainActivity's fragments; if none is found, home keeps
        // its previous value.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
        }
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return tiles().getAdapter().getItemCount() == 2;
            }
        });
        home.getView().findViewById(R.id.btn_start).performClick(); // the microphone
        AsrEngine.hear("打开全部"); // what the person says
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list is read again a second after
                layout(tiles());
                // Both tiles must be shown again and the first one on; then every device in room 0
                // is checked at the cloud.
                return icon() == R.mipmap.app_k_mini_on && tiles().getChildCount() == 2;
            }
        });
        for (JsonElement device : call("/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp")) {
            assertEquals(1, device.getAsJsonObject().get("is_status").getAsInt());
        }
    }

    @Test
    public void weatherOfTheLocatedCityShown() throws Exception {
        // The cloud's weather endpoint is given the figures for Hangzhou first, so the fetch the
        // city triggers returns them.
        Cloud.get("/standin/weather?city=Hangzhou&tmp=21&hum=60&pm25=35&pm10=50&txt=Sunny");
        // Code 1000 with a "city" RxObject is posted on the default RxBus; only a tab that is
        // still subscribed receives it.
        RxBus.getDefault().post(1000, new RxObject("city", "Hangzhou")); // the location engine's fix
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The temperature is shown with a degree sign; the test waits on it, then reads
                // humidity with a percent sign and PM2.5 as the bare number.
                return "21°".equals(((TextView) home.getView().findViewById(R.id.frag_home_temp)).getText().toString());
            }
        });
        assertEquals("60%", ((TextView) home.getView().findViewById(R.id.tv_water)).getText().toString());
        assertEquals("35", ((TextView) home.getView().findViewById(R.id.frag_home_pm)).getText().toString());
    }

    private RecyclerView tiles() {
        // Looked up through the current home on each call, because tests replace home when they
        // rebuild the host.
        return (RecyclerView) home.getView().findViewById(R.id.lv_right);
    }

    private int icon() {
        // The Robolectric shadow records which resource the drawable came from, so the on and off
        // mipmaps can be compared as ints.
        return shadowOf(((ImageView) tiles().getChildAt(0).findViewById(R.id.item_room_iv)).getDrawable()).getCreatedFromResId();
    }

    private JsonObject call(String path, String json) throws Exception {
        // Uses the token from @Before, so every call acts for this test's user.
        return Cloud.call(token, path, json);
    }
}
