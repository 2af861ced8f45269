/*
 * Tests infrared remotes on a type-5 plug: adding, renaming and deleting them, and learning,
 * sending and reading keys. Before each test a new phone number signs in and adds a plug whose kid
 * is "IRHUB" + phone. remoteList() reaches the remote list the way a user does, from the plug's
 * screen. learn() hands a code to the hub while a learn popup is open, and hub() calls the hub's
 * endpoints for this kid. press() and learn() poll until the screens have loaded and the popups
 * have closed, and the cloud calls then confirm what was stored.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static com.home.smart.cn.Cloud.layout;
import static com.home.smart.cn.Cloud.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Infrared remotes on a K2 Pro plug (one of the user's devices): added, renamed and deleted on the
 * remote list that the plug's screen opens; a key learnt (the hub's signal handed to the stand-in)
 * and then sent; a door contact learnt.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredActivityTest {

    /**
     * Static so that each test instance gets the next number and so its own plug.
     */
    private static int users;
    private String token;
    private String kid;

    @Before
    public void signInWithAHub() throws Exception {
        String phone = "1391100000" + (++users);
        token = Cloud.signIn(phone);
        kid = "IRHUB" + phone;
        call("/api/dev/add", "{\"device_mac\":\"" + kid + "\",\"device_name\":\"K2\",\"device_type\":\"5\",\"room_id\":0}");
    }

    @Test
    public void remoteIsAddedRenamedAndDeleted() throws Exception {
        // Adding with only a typed name keeps the type selected at first, which the cloud stores
        // as remote_type 1.
        final InfraredActivity list = remoteList();
        // A name typed on the air conditioner, the type shown chosen at first.
        list.findViewById(R.id.rl_add).performClick();
        View pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.medit_rmname)).setText("Bedroom AC");
        pop.findViewById(R.id.btn_andy_sure).performClick();
        awaitRow(list, "Bedroom AC");
        JsonObject remote = remotes().get(0).getAsJsonObject();
        assertEquals(1, remote.get("remote_type").getAsInt());
        // The remote is tied to this user's plug through its kid.
        assertEquals(kid, remote.get("kid").getAsString());

        // A long press on the row opens the rename popup.
        row(list).findViewById(R.id.ll_click).performLongClick();
        pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.tv_content2)).setText("Living room AC");
        pop.findViewById(R.id.btn_sure).performClick();
        awaitRow(list, "Living room AC");
        assertEquals("Living room AC", remotes().get(0).getAsJsonObject().get("remote_name").getAsString());

        // Delete asks again in a popup; the list and the cloud must both end empty.
        row(list).findViewById(R.id.btn_delete).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() == 0;
            }
        });
        assertEquals(0, remotes().size());
    }

    @Test
    public void learntKeyIsSentByTheHub() throws Exception {
        InfraredActivity list = remoteList();
        list.findViewById(R.id.rl_add).performClick();
        View pop = popup().getContentView();
        RecyclerView types = (RecyclerView) pop.findViewById(R.id.recycleview);
        // Laid out so the type grid has child views; the second one is the TV, which fills in
        // "Television" as the name.
        layout(types);
        types.getChildAt(1).findViewById(R.id.item_room_iv).performClick(); // the TV
        assertEquals("Television", text(pop, R.id.medit_rmname));
        pop.findViewById(R.id.btn_andy_sure).performClick();
        awaitRow(list, "Television");
        // Clicking the row opens the key screen for this remote's type.
        row(list).findViewById(R.id.ll_click).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TVInfoActivity.class.getName(), opened.getComponent().getClassName());

        TVInfoActivity tv = Robolectric.buildActivity(TVInfoActivity.class, opened).setup().get();
        // Pressing an unlearnt key opens the learn popup; the hub then takes the code.
        press(tv, R.id.btn_on);
        learn("IR-POWER-CODE");
        // The remote's first order is the learnt power key, type tv_on with status 1.
        JsonObject key = call("/api/remote/find", "{\"remote_id\":" + opened.getIntExtra("remote_id", 0) + "}")
                .getAsJsonObject("rsp").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("tv_on", key.get("type").getAsString());
        assertEquals(1, key.get("status").getAsInt());

        // A new screen loads the key just learnt, so pressing it now sends the code.
        tv = Robolectric.buildActivity(TVInfoActivity.class, opened).setup().get();
        press(tv, R.id.btn_on);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The hub's sent list must hold exactly this one code.
                return hub("/standin/hub/sent").getAsJsonArray("rsp").toString().equals("[\"IR-POWER-CODE\"]");
            }
        });
        // The remote is deleted elsewhere: the hub no longer has the key, and the screen says so.
        call("/api/remote/delete", "{\"remote_id\":" + opened.getIntExtra("remote_id", 0) + "}");
        // Clicked directly, not through press(), because a toast is expected here and press()
        // waits for clicks that add none.
        tv.findViewById(R.id.btn_on).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The toast the screen shows when the hub reports that the command failed.
                return "命令失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void doorContactIsLearntAndShowsWhenItOpened() throws Exception {
        // Type 4 is the door contact; it is added through the API and then appears in the list.
        call("/api/remote/add", "{\"remote_name\":\"Door\",\"kid\":\"" + kid + "\",\"remote_type\":4}");
        InfraredActivity list = remoteList();
        awaitRow(list, "Door");
        row(list).findViewById(R.id.ll_click).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FwDooeSensorActivity.class.getName(), intent.getComponent().getClassName());
        FwDooeSensorActivity door = Robolectric.buildActivity(FwDooeSensorActivity.class, intent).setup().get();
        // Bind opens the learn popup, and learn() binds code MC-7. A received MC-7 with action=on
        // then records one open event.
        press(door, R.id.btn_bind);
        learn("MC-7");
        hub("/standin/hub/received?code=MC-7&action=on");

        // Reopened, so the history is loaded from the cloud.
        door = Robolectric.buildActivity(FwDooeSensorActivity.class, intent).setup().get();
        final RecyclerView history = (RecyclerView) door.findViewById(R.id.tracerv);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return history.getAdapter() != null && history.getAdapter().getItemCount() == 1;
            }
        });
        // Once an event is shown, the top_center view is hidden.
        assertEquals(View.GONE, door.findViewById(R.id.top_center).getVisibility());
        layout(history);
        assertEquals("门磁被打开", text(history.getChildAt(0), R.id.accept_time_tv));
    }

    /** The remote list, opened from the K2 Pro plug's screen (Home's tile hands it the plug's kid). */
    private InfraredActivity remoteList() {
        // The plug's screen is given only the kid. Its remote button starts the list screen, which
        // is built from the intent it started.
        Activity plug = Robolectric.buildActivity(K2ProActivty.class, new Intent().putExtra("kid", kid)).setup().get();
        plug.findViewById(R.id.btn_remote).performClick();
        return Robolectric.buildActivity(InfraredActivity.class, shadowOf(plug).getNextStartedActivity()).setup().get();
    }

    /** Presses a key until the screen has the remote's keys (before that it asks to wait). */
    private static void press(final Activity screen, final int key) throws Exception {
        // Each poll clicks once; a click that adds a toast means the keys aren't loaded yet. The
        // wait ends on the first click that shows no new toast.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                int toasts = ShadowToast.shownToastCount();
                screen.findViewById(key).performClick();
                return ShadowToast.shownToastCount() == toasts;
            }
        });
    }

    /** The hub receives the remote's signal while learning; the screen's learn window then closes. */
    private void learn(final String code) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The code is handed in only while a learn popup is showing, and polling goes on
                // until the hub accepts it with errCode 0.
                return popup().isShowing() && hub("/standin/hub/received?code=" + code).get("errCode").getAsInt() == 0;
            }
        });
        // The popup is held, since popup() may later return a newer window.
        final PopupWindow learning = popup();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return !learning.isShowing();
            }
        });
    }

    /**
     * Waits until the list shows exactly one row with the given name, laying it out on each poll.
     */
    private void awaitRow(final InfraredActivity list, final String name) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView lv = (ListView) list.findViewById(R.id.lv);
                layout(lv);
                return lv.getChildCount() == 1 && name.equals(text(lv.getChildAt(0), R.id.tv_dev_name));
            }
        });
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(InfraredActivity list) {
        return ((ListView) list.findViewById(R.id.lv)).getChildAt(0);
    }

    private JsonArray remotes() throws Exception {
        return call("/api/remote/findAll", "{}").getAsJsonArray("rsp");
    }

    private JsonObject hub(String path) throws Exception {
        // Adds kid with "?" or "&" as needed: "/standin/hub/sent" becomes
        // "/standin/hub/sent?kid=...", and "...received?code=MC-7" gets "&kid=...".
        return Cloud.get(path + (path.contains("?") ? "&" : "?") + "kid=" + kid);
    }

    private JsonObject call(String path, String json) throws Exception {
        return Cloud.call(token, path, json);
    }
}
