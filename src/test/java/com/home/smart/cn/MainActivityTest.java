/*
 * Drives MainActivity under Robolectric against a TcpServer on 8282 and the Cloud helper. Each
 * test signs in, builds the activity through HomeFragmentTest.main(), and waits in awaitBound
 * until the client id the server last saw is reported bound with errCode 0 before it acts on the
 * screen. Both tests open the server on the same port and stop it in finally together with
 * HomeFragmentTest.closeHosts(), so a failed assertion still frees the port and ends the activity.
 * CommonUtils static fields outlive a test, which is why the first test resets
 * IS_ALLOW_TCP_CONNECT before building its activity.
 */
package com.home.smart.cn;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.HomeFragmentTest;
import com.home.smart.cn.fragment.SenceFragment;
import com.home.smart.cn.fragment.SettingFragment;
import com.home.smart.cn.ui.YBLXInfoActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import tcp.TcpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in: the main screen's tabs switch, its TCP link is bound to the user at the cloud (again
 * after the link drops), and back pressed twice closes it; what the cloud pushes over the link reaches
 * the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchAndTheTcpLinkIsBound() throws Exception {
        // Opened before sign-in and before the activity exists, so the server is already listening
        // when MainActivity first connects.
        final TcpServer tcp = new TcpServer(8282);
        try {
            Cloud.signIn("13717000001");
            // Saved under the "userid" key before MainActivity is built, so the activity finds it
            // during setup.
            BaseUitls.saveString(RuntimeEnvironment.getApplication(), "userid", "1");
            CommonUtils.IS_ALLOW_TCP_CONNECT = true; // as at a fresh start; an earlier test's MainActivity ended
            MainActivity main = HomeFragmentTest.main();
            // shown() also asserts that no second fragment is visible, so this proves the other
            // tabs start hidden.
            assertEquals(HomeFragment.class, shown(main).getClass());
            BottomNavigationView tabs = (BottomNavigationView) main.findViewById(R.id.bottom_navigation_view);
            // Selecting by item id runs the same listener as a tap, so each call should replace
            // the visible fragment with that tab's.
            tabs.setSelectedItemId(R.id.tab_knowledge);
            assertEquals(SenceFragment.class, shown(main).getClass());
            tabs.setSelectedItemId(R.id.tab_project);
            assertEquals(SettingFragment.class, shown(main).getClass());

            // The first connection must be bound at the cloud before the drop, or the later check
            // for a new id would compare against nothing.
            awaitBound(tcp);
            // The link drops: the app connects again after a pause and binds its new client id.
            final String first = tcp.lastClientId();
            // The first id was read before this drop; the second wait passes only when the server
            // records a different id, so the old link cannot satisfy it.
            tcp.drop();
            // CommonUtils.ctxs turning null is the sign that the app has seen the drop; waiting
            // for it first keeps the reconnect check from passing early.
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return CommonUtils.ctxs == null;
                }
            });
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    // Each poll advances the main looper by a second, so the reconnect the app
                    // posts after its pause gets to run; without this the looper would never reach
                    // it.
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    return !first.equals(tcp.lastClientId());
                }
            });
            // The new client id has to be bound again; the first id's binding does not carry over.
            awaitBound(tcp);

            // The same KeyEvent is sent twice, with no looper time between the presses.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // The first press only shows the exit_click_again toast and leaves the activity open;
            // the second finishes it.
            assertEquals(main.getString(R.string.exit_click_again), ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(main.isFinishing());
        } finally {
            // Ends the MainActivity built through HomeFragmentTest before the server stops, so its
            // link is not left running into the next test.
            HomeFragmentTest.closeHosts();
            tcp.stop();
        }
    }

    @Test
    public void pushedAlarmNotifiesAndPushedKeyReachesTheYblScreen() throws Exception {
        // Same port as the first test, so each test must stop its server in finally or the next
        // could not open it.
        final TcpServer tcp = new TcpServer(8282);
        try {
            // A phone number of its own keeps this user's rooms and devices apart from the first
            // test's.
            String token = Cloud.signIn("13717000002");
            Cloud.call(token, "/api/room/add", "{\"room_name\":\"Kitchen\",\"room_type\":7}");
            // Element 1 of findAll is taken as the room just added, so the list must already hold
            // one room before it.
            int room = Cloud.call(token, "/api/room/findAll", "{}").getAsJsonArray("rsp").get(1).getAsJsonObject().get("room_id").getAsInt();
            // The siren goes into Kitchen; the YBL receiver, type 40, goes into room 0.
            Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"S13717000002\",\"device_name\":\"Siren\",\"device_type\":\"10\",\"device_series\":6,\"room_id\":" + room + "}");
            Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"Y13717000002\",\"device_name\":\"YBL\",\"device_type\":\"40\",\"room_id\":0}");
            // room_id 0 lists both devices, the Kitchen siren included, in the order added: index
            // 0 is the siren and index 1 the receiver.
            JsonArray devices = Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp");
            HomeFragmentTest.main();
            awaitBound(tcp);

            // The alarm is raised at the cloud for the siren's id and must come back over the
            // bound TCP link, which is why awaitBound ran first.
            Cloud.get("/standin/dev/alarm?devid=" + devices.get(0).getAsJsonObject().get("device_id") + "&msg=Alarm");
            final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(notifications).size() == 1;
                }
            });
            // The title is the room name, three spaces, the device name, one space and the
            // message: "Kitchen" + "   " + "Siren" + " " + "Alarm".
            assertEquals("Kitchen   Siren Alarm", shadowOf(notifications).getAllNotifications().get(0).extras
                    .getString(Notification.EXTRA_TITLE));

            // The receiver's info screen opens pairing; a key pressed on a switch is learnt.
            final YBLXInfoActivity ybl = Robolectric.buildActivity(YBLXInfoActivity.class, new Intent()
                    .putExtra("device_type", "40").putExtra("devMac", "Y13717000002").putExtra("devicename", "YBL")
                    .putExtra("deviceid", devices.get(1).getAsJsonObject().get("device_id").getAsInt())).setup().get();
            // The toast polled for next is the sign that pairing has begun; the key is pressed
            // only after it appears.
            ybl.findViewById(R.id.re_plug).performClick();
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return ybl.getString(R.string.tips_yb_match).equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // A key press on switch 2 is reported to the cloud for this mac; the app should answer
            // by showing xpower_match_tip.
            Cloud.get("/standin/hilink/key?mac=Y13717000002&key=2");
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    // getLatestDialog is null until a dialog opens, and the text view is found by
                    // SweetAlert's own content_text id.
                    TextView content = ShadowDialog.getLatestDialog() == null ? null
                            : (TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
                    return content != null && ybl.getString(R.string.xpower_match_tip).equals(content.getText().toString());
                }
            });
        } finally {
            HomeFragmentTest.closeHosts();
            tcp.stop();
        }
    }

    /**
     * Polls until the server has a client id and the cloud's bound query for that id returns
     * errCode 0. lastClientId is read twice per poll, so after a reconnect the bound query uses
     * the newest id.
     */
    private static void awaitBound(final TcpServer tcp) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return tcp.lastClientId() != null && Cloud.get("/standin/gatewayW/bound?client_id="
                        + tcp.lastClientId()).get("errCode").getAsInt() == 0;
            }
        });
    }

    private static Fragment shown(MainActivity main) {
        // Commits pending tab transactions first, so visibility reflects the last
        // setSelectedItemId.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // A second visible fragment fails the test; null is returned when none is visible.
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
