/*
 * Tests room management through the UI of a freshly signed-in account. One test adds a room from
 * the Home tab's popup (first with an empty name, which must be refused by a toast), then renames
 * and deletes it from RoomOperaActivity's long-press menu. The other moves a device to another
 * room through AllInfoRoomSelectActivity. Each UI step is checked again against the cloud through
 * /api/room/findAll or /api/room/devices. The @Before sign-in uses a new account per test, so one
 * test's rooms never appear in the other, and @After calls HomeFragmentTest.closeHosts for the
 * hosts that HomeFragmentTest.host opened.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;
import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.HomeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rooms: added on the Home tab (not without a name), renamed and deleted on the room list; a device moved. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /**
     * Static, so the count runs across every test in the class and gives each one its own account
     * suffix.
     */
    private static int users;
    private String token;

    @Before
    public void signIn() throws Exception {
        // Pre-increment, so the first account ends in 1 and the second in 2.
        token = Cloud.signIn("1395610000" + (++users));
    }

    @After
    public void close() {
        HomeFragmentTest.closeHosts();
    }

    @Test
    public void roomAddedRenamedAndDeleted() throws Exception {
        final HomeFragment home = HomeFragmentTest.host();
        // Tapping this opens the add-room popup, which popup() fetches as the latest window.
        home.getView().findViewById(R.id.ll_left_main).performClick();
        View pop = popup().getContentView();
        // Confirming with no name must raise the tips_accout_room toast; the same content view is
        // then filled in and confirmed again.
        pop.findViewById(R.id.btn_andy_sure).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_accout_room), ShadowToast.getTextOfLatestToast());
        ((TextView) pop.findViewById(R.id.medit_rmname)).setText("Study");
        pop.findViewById(R.id.btn_andy_sure).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // Two rows means the account's existing room plus Study, which is why Study is
                // read at index 1 of the cloud's list.
                return ((ListView) home.getView().findViewById(R.id.lv_left)).getAdapter().getCount() == 2;
            }
        });
        assertEquals("Study", name(rooms().get(1)));

        RoomOperaActivity screen = Robolectric.setupActivity(RoomOperaActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_room);
        // The room list here shows one row, only Study, while the cloud still holds two rooms.
        awaitRows(list, 1);
        // The long press goes to the row's clickable parent and opens a menu popup; choosing
        // rename then opens a second popup, fetched again as the latest.
        name(list).performLongClick();
        popup().getContentView().findViewById(R.id.ll_alter_name).performClick();
        pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.tv_content2)).setText("Library");
        pop.findViewById(R.id.btn_sure).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The list is laid out before child 0 is read, so the row views reflect the
                // adapter's renamed data.
                layout(list);
                return "Library".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            }
        });
        assertEquals("Library", name(rooms().get(1)));

        name(list).performLongClick();
        popup().getContentView().findViewById(R.id.ll_delete).performClick();
        // Deleting leaves no rows here and one room in the cloud, the one the account began with.
        awaitRows(list, 0);
        assertEquals(1, rooms().size());
    }

    @Test
    public void deviceMovedShowsUnderItsNewRoom() throws Exception {
        // The room is made before the Home tab is hosted, so its list loads both rooms.
        call("/api/room/add", "{\"room_name\":\"Bedroom\",\"room_type\":1}");
        // The MAC includes the token, so the device is unique to this account.
        call("/api/dev/add", "{\"device_mac\":\"M" + token + "\",\"device_name\":\"Lamp\",\"device_type\":\"3\",\"room_id\":0}");
        int deviceId = call("/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp").get(0).getAsJsonObject().get("device_id").getAsInt();
        final HomeFragment home = HomeFragmentTest.host();
        final ListView rooms = (ListView) home.getView().findViewById(R.id.lv_left);
        // With both rows shown, tapping the second row (Bedroom) by its image's parent selects
        // that room, and lv_right then lists that room's tiles.
        awaitRows(rooms, 2);
        ((View) rooms.getChildAt(1).findViewById(R.id.iv_img).getParent()).performClick();

        AllInfoRoomSelectActivity screen = Robolectric.buildActivity(AllInfoRoomSelectActivity.class,
                new Intent().putExtra("deviceid", deviceId)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_room);
        awaitRows(list, 1);
        name(list).performClick();
        // The latest dialog is the move confirmation; its btn_sure commits the move.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The Lamp tile appearing under the selected Bedroom shows the move reached the
                // Home tab.
                View tiles = home.getView().findViewById(R.id.lv_right);
                layout(tiles);
                TextView tile = (TextView) tiles.findViewById(R.id.tv_devicename);
                return tile != null && "Lamp".equals(tile.getText().toString());
            }
        });
        assertEquals("Bedroom", name(rooms().get(1)));
        // The device found by the room-0 query must now carry Bedroom's room_id.
        assertEquals(rooms().get(1).getAsJsonObject().get("room_id").getAsInt(),
                call("/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp").get(0).getAsJsonObject().get("room_id").getAsInt());
    }

    private static void awaitRows(final ListView list, final int rows) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                layout(list);
                // Both counts are needed: the adapter can hold the rows before layout creates
                // child views, and callers read getChildAt(0).
                return list.getAdapter().getCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    private static PopupWindow popup() {
        // Robolectric's application shadow returns the most recently shown popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row's name, as a user taps it: it lies inside the view that the adapter listens on. */
    private static View name(ListView list) {
        return (View) list.getChildAt(0).findViewById(R.id.tv_name).getParent();
    }

    /** Lays out the whole screen, so that a list with no height shows no rows. */
    private static void layout(View view) {
        Cloud.layout(view.getRootView());
    }

    /**
     * This overload takes a cloud room, while the other takes a ListView row.
     */
    private static String name(com.google.gson.JsonElement room) {
        return room.getAsJsonObject().get("room_name").getAsString();
    }

    private JsonArray rooms() throws Exception {
        return call("/api/room/findAll", "{}").getAsJsonArray("rsp");
    }

    private JsonObject call(String path, String json) throws Exception {
        return Cloud.call(token, path, json);
    }
}
