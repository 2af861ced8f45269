/*
 * Exercises the scene, automation, wall switch and panel screens under Robolectric against the
 * test cloud server. Each test signs a new phone number in and adds devices straight on the server
 * with add. It then clicks through screens that open builds one from another, taking whatever
 * activity the last one started, with its intent. Results are read back from the server by device,
 * sceneId, actions, automations and button, and screens are waited on through Cloud.await. The
 * helpers pickRow, choose and awaitRows rely on the picker screens sharing the view ids lv,
 * ll_click and rl_add.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;
import com.home.smart.cn.fragment.SenceFragment;
import com.home.smart.cn.utils.BaseUitls;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Scenes tab (a scene and an automation, each made on the screens), a wall switch's keys bound
 * to a scene and to a curtain, and a panel's key bound to a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * Static, so the count grows across tests and add's MACs differ: the first test's lamp gets
     * the MAC Lamp1, the second's Lamp2.
     */
    private static int users;
    private String token;

    @Before
    public void signIn() throws Exception {
        token = Cloud.signIn("1391300000" + (++users));
    }

    @Test
    public void sceneIsSavedRunEditedAndDeleted() throws Exception {
        // Both devices go to room 0, and the test relies on device listing them in the order
        // added: index 0 is the lamp, index 1 the curtain.
        add("Lamp", 1, "2", "");
        add("Curtain", 1, "32", "");
        // Status 1 on the curtain is what its state screen later shows as the reverse flag that
        // reversed waits for.
        Cloud.call(token, "/api/ym/setDevStatus", "{\"dev_id\":" + device(1).get("device_id").getAsInt() + ",\"status\":1}");
        // A bare AppCompatActivity hosts the Scenes tab fragment, attached by tab.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView scenes = (RecyclerView) tab(host).findViewById(R.id.id_recyclerview_horizontal);
        // Four items must load before layout can make their views, so that child 0, the home
        // scene, can be long-clicked.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return scenes.getAdapter().getItemCount() == 4;
            }
        });
        layout(scenes);
        final View home = scenes.getChildAt(0).findViewById(R.id.id_index_gallery_item_image);
        home.performLongClick();
        // The long click starts the scene editor, built here from the started intent.
        ManualActivity manual = (ManualActivity) open(host);
        manual.findViewById(R.id.rl_add).performClick();
        assertEquals(manual.getString(R.string.tips_snece_1), ShadowToast.getTextOfLatestToast()); // no action yet
        pick(manual, 0, R.id.re_open); // Lamp on
        manual.findViewById(R.id.rl_add).performClick();
        // Saving creates the scene on the server; sceneId reads the first scene of the list with
        // defaults and is 0 until then.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sceneId() != 0;
            }
        });
        JsonObject action = actions().get(0).getAsJsonObject();
        assertEquals(device(0).get("device_id"), action.get("dev_id"));
        // The lamp's On is stored as a doSwitch action whose is_status is the string "1", not a
        // number.
        assertEquals("{\"action\":\"doSwitch\",\"actionArg\":{\"is_status\":\"1\"}}", action.get("dev_opt").toString());

        // Run: the tab got the saved scene's id; a click runs it and the lamp is on.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The click is repeated on every poll, since a click before the tab reloads with
                // the saved id would not run the scene.
                home.performClick();
                return device(0).get("is_status").getAsInt() == 1;
            }
        });

        // Edit: the saved scene opens with its action; a reversed curtain is opened too (1 on a
        // reversed curtain), and its row says On.
        home.performLongClick();
        manual = (ManualActivity) open(host);
        // The editor must show the saved lamp action first, or the curtain's row would not be the
        // second row checked below.
        awaitRows(manual, 1);
        manual.findViewById(R.id.re_center).performClick();
        // re_center opens the device list; row 1 of its 2 rows is the curtain, whose state screen
        // must hold its reverse flag before Open is chosen.
        choose(reversed(open(pickRow(open(manual), 2, 1))), R.id.re_open);
        awaitLabel((ListView) manual.findViewById(R.id.lv), 1, manual.getString(R.string.tips_sence_open));
        BaseUitls.saveString(manual, "access_token", "expired"); // a refused edit keeps the screen open and says so
        manual.findViewById(R.id.rl_add).performClick();
        final ManualActivity refused = manual;
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return refused.getString(R.string.tips_setting_false).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(manual.isFinishing());
        // The real token is restored before saving again, and two actions on the server show the
        // edit went through.
        BaseUitls.saveString(manual, "access_token", token);
        manual.findViewById(R.id.rl_add).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return actions().size() == 2;
            }
        });

        // Delete: the home scene is a default one again.
        home.performLongClick();
        // re_bootommm on the reopened editor deletes the scene, after which sceneId falls back to
        // 0.
        open(host).findViewById(R.id.re_bootommm).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sceneId() == 0;
            }
        });
    }

    @Test
    public void automationIsMadeListedShownEditedAndDeleted() throws Exception {
        // The door has gateway id 5; each picker below lists a single row, so the condition list
        // holds only the door and the action list only the plug.
        add("Door", 7, "27", "5");
        add("Plug", 3, "3", "");
        final AutoAddSenceActivity auto = Robolectric.buildActivity(AutoAddSenceActivity.class).setup().get();
        auto.findViewById(R.id.rl_add).performClick();
        assertEquals(auto.getString(R.string.tips_snece_4), ShadowToast.getTextOfLatestToast()); // no condition
        auto.findViewById(R.id.re_top).performClick();
        choose(open(pickRow(open(auto), 1, 0)), R.id.re_open); // when the door opens
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The condition text appears only once the state screen's answer reaches the
                // automation screen, hence the wait.
                return "Door OPEN".equals(((TextView) auto.findViewById(R.id.edit_tv)).getText().toString());
            }
        });
        auto.findViewById(R.id.rl_add).performClick();
        assertEquals(auto.getString(R.string.tips_snece_3), ShadowToast.getTextOfLatestToast()); // no action
        auto.findViewById(R.id.re_botom).performClick();
        choose(open(pickRow(open(auto), 1, 0)), R.id.re_open); // the plug is switched on
        awaitRows(auto, 1);
        auto.findViewById(R.id.rl_add).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return automations().size() == 1;
            }
        });
        JsonObject saved = automations().get(0).getAsJsonObject();
        // The door's open condition is stored in first_action as a MotorOpt OPEN action, and the
        // plug, device 1, under actions.
        assertEquals("{\"action\":\"MotorOpt\",\"actionArg\":{\"opt\":\"OPEN\"}}",
                saved.getAsJsonObject("first_action").get("dev_opt").toString());
        assertEquals(device(1).get("device_id"), saved.getAsJsonArray("actions").get(0).getAsJsonObject().get("dev_id"));

        // Listed on the Scenes tab, and shown.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) tab(host).findViewById(R.id.rv_steward);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        layout(list);
        // The automation is listed under its condition device's name.
        assertEquals("Door", ((TextView) list.getChildAt(0).findViewById(R.id.tv_auto_name)).getText().toString());
        View row = list.getChildAt(0).findViewById(R.id.re_auto);
        // A plain click opens a detail screen, kept as shown for its delete button at the end; a
        // long click opens the edit screen.
        row.performClick();
        Activity shown = open(host);
        awaitRows(shown, 1);

        // Edited: the plug is switched off after that.
        row.performLongClick();
        Activity alter = open(host);
        awaitRows(alter, 1);
        alter.findViewById(R.id.re_botom).performClick();
        // Adds Off for the plug as a second action, and the save must leave two actions on the
        // server.
        choose(open(pickRow(open(alter), 1, 0)), R.id.re_close);
        awaitRows(alter, 2);
        alter.findViewById(R.id.rl_add).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return automations().get(0).getAsJsonObject().getAsJsonArray("actions").size() == 2;
            }
        });

        // re_schedul on the detail screen opened earlier deletes the automation.
        shown.findViewById(R.id.re_schedul).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return automations().size() == 0;
            }
        });
    }

    @Test
    public void wallSwitchKeyIsBoundToASceneThatItRunsRenamedAndDeleted() throws Exception {
        add("Lamp", 1, "2", "");
        int lamp = device(0).get("device_id").getAsInt();
        // The home scene is made directly on the server with default_scene_id 1 and one lamp-on
        // action, so the key binding has a scene to pick.
        Cloud.call(token, "/api/scene/add", "{\"scene_name\":\"回家\",\"icon_id\":1,\"default_scene_id\":1,\"actions\":[{\"index\":0,"
                + "\"devid\":" + lamp + ",\"devOpt\":{\"action\":\"doSwitch\",\"actionArg\":{\"is_status\":\"1\"}}}]}");
        add("Wall", 8, "41", "");
        // Must match the MAC that add gave the switch: Wall plus the user count.
        final String mac = "Wall" + users;
        Intent intent = new Intent().putExtra("deviceid", device(1).get("device_id").getAsInt()).putExtra("devicename", "Wall")
                .putExtra("device_type", "41").putExtra("devMac", mac).putExtra("online", 1);
        // Pairing on the receiver's screen; the switch's keys 1 and 2 are pressed meanwhile.
        YBLMatchActivity match = Robolectric.buildActivity(YBLMatchActivity.class, intent).setup().get();
        // rl_add and then re_plug start pairing. The key 1 press is retried on the server until it
        // answers errCode 0, and only then is key 2 pressed.
        match.findViewById(R.id.rl_add).performClick();
        open(match).findViewById(R.id.re_plug).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Cloud.get("/standin/hilink/key?mac=" + mac + "&key=1").get("errCode").getAsInt() == 0;
            }
        });
        Cloud.get("/standin/hilink/key?mac=" + mac + "&key=2");
        // The screen is built anew so it loads the two paired keys from the server.
        match = Robolectric.buildActivity(YBLMatchActivity.class, intent).setup().get();
        final RecyclerView keys = awaitKeys(match, 2);

        // Bound to the home scene: key, scene, then the scene from the list.
        keys.getChildAt(0).performClick();
        Activity choice = open(match);
        choice.findViewById(R.id.re_bottom).performClick();
        Activity binding = open(choice);
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks take one click per turn of the looper
        binding.findViewById(R.id.re_botom).performClick();
        // The scene list holds four rows; row 0 is the home scene made above, as its tips_go_home
        // label on the key shows afterwards.
        pickRow(open(binding), 4, 0);
        saveBinding(binding);
        awaitRowText(keys, 0, R.id.tv_auto_name, match.getString(R.string.tips_go_home));
        assertEquals(1, button().get("type").getAsInt());

        // Pressed on the screen: the scene turns the lamp on.
        press(keys, 0);
        // press waits for the done toast, so the lamp is read only after the scene ran.
        assertEquals(1, device(0).get("is_status").getAsInt());

        // Key 2 bound to a reversed gateway curtain, to open it (1 on a reversed curtain), and
        // pressed: the binding's row says open, and the curtain is switched.
        add("Curtain", 1, "32", "");
        Cloud.call(token, "/api/ym/setDevStatus", "{\"dev_id\":" + device(2).get("device_id").getAsInt() + ",\"status\":1}");
        keys.getChildAt(1).performClick();
        choice = open(match);
        choice.findViewById(R.id.re_top).performClick();
        Activity devices = open(choice);
        ShadowLooper.idleMainLooper();
        devices.findViewById(R.id.re_botom).performClick();
        choose(reversed(open(pickRow(open(devices), 1, 0))), R.id.re_open);
        // Waits for the open label on the binding's one row before saving, as saveBinding needs
        // exactly one action listed.
        awaitLabel((ListView) devices.findViewById(R.id.mRv), 0, "开");
        saveBinding(devices);
        awaitRowText(keys, 1, R.id.tv_auto_name, "Curtain");
        press(keys, 1);
        assertEquals(1, device(2).get("is_status").getAsInt());

        keys.getChildAt(0).performLongClick();
        // popup() fetches the latest popup on each call, so after the menu item click it returns
        // the rename dialog.
        popup().getContentView().findViewById(R.id.ll_alter_name).performClick();
        ((TextView) popup().getContentView().findViewById(R.id.tv_content2)).setText("Hall");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        awaitRowText(keys, 0, R.id.iv_auto_change, "Hall");
        // The new name shows in the key row's iv_auto_change view and is saved on the server as
        // button_name.
        assertEquals("Hall", button().get("button_name").getAsString());

        keys.getChildAt(0).performLongClick();
        popup().getContentView().findViewById(R.id.ll_delete).performClick();
        // Deleting key 1 through its long-click menu leaves a single key in the list.
        awaitKeys(match, 1);
    }

    @Test
    public void panelKeyIsBoundToADevice() throws Exception {
        add("Lamp", 1, "2", "");
        add("Panel", 1, "18", "");
        final ShortcutActivity panel = Robolectric.buildActivity(ShortcutActivity.class,
                new Intent().putExtra("deviceid", device(1).get("device_id").getAsInt())).setup().get();
        panel.findViewById(R.id.btn_iv_1).performClick(); // a free key: what it does is chosen
        // The picker lists two rows, lamp and panel, and row 0 is the lamp, whose name then shows
        // on the panel's first key.
        choose(open(pickRow(open(panel), 2, 0)), R.id.re_open);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Lamp".equals(((TextView) panel.findViewById(R.id.tv_dev_name_1)).getText().toString());
            }
        });
    }

    /**
     * The first button of the wall switch, which is device 1 in room 0.
     */
    private JsonObject button() throws Exception {
        return Cloud.call(token, "/api/hilink/getBtnList", "{\"devid\":" + device(1).get("device_id") + "}")
                .getAsJsonArray("rsp").get(0).getAsJsonObject();
    }

    private static RecyclerView awaitKeys(Activity match, final int keys) throws Exception {
        final RecyclerView list = (RecyclerView) match.findViewById(R.id.tracerv);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the keys load, so it is checked before its count;
                // layout then makes the rows as children.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == keys;
            }
        });
        layout(list);
        return list;
    }

    /** Waits until the key list's row shows the text in the view of the id. */
    private static void awaitRowText(final RecyclerView keys, final int row, final int id, final String text) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // Lays the list out on every poll so the children reflect the adapter's latest
                // data before the row's text is read.
                layout(keys);
                return text.equals(((TextView) keys.getChildAt(row).findViewById(id)).getText().toString());
            }
        });
    }

    /** Saves a key's binding once its screen lists the one action chosen. */
    private static void saveBinding(final Activity binding) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) binding.findViewById(R.id.mRv)).getCount() == 1;
            }
        });
        // One more looper turn before the save click, for the same ButterKnife one-click-per-turn
        // reason noted at the bindings.
        ShadowLooper.idleMainLooper();
        binding.findViewById(R.id.rl_add).performClick();
    }

    /** Presses the key's Run on the screen and waits for its Done. */
    private static void press(final RecyclerView keys, int row) throws Exception {
        // Reset so that a done toast left from an earlier press can't end the wait early.
        ShadowToast.reset();
        keys.getChildAt(row).findViewById(R.id.re_legggg).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return keys.getContext().getString(R.string.ybl_opt_sucess).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The Scenes tab on a screen of its own. */
    private View tab(AppCompatActivity host) {
        SenceFragment tab = SenceFragment.getInstance("Scenes", token, 1);
        // commitNow attaches the fragment at once, so getView is not null when returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private void add(String name, int series, String type, String gatewayId) throws Exception {
        // room_id 0 puts every device where device reads it, and the MAC gets the user count so
        // tests don't share devices.
        Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"" + name + users + "\",\"device_name\":\"" + name
                + "\",\"device_type\":\"" + type + "\",\"device_series\":" + series + ",\"room_id\":0,\"kzn_dev_id\":\""
                + gatewayId + "\"}");
    }

    /** Picks a device and its state on the picker screens, handing it back to the scene screen. */
    private static void pick(final ManualActivity manual, int row, int state) throws Exception {
        // Counted before picking, so the wait knows exactly one more row must appear.
        int rows = ((ListView) manual.findViewById(R.id.lv)).getCount();
        manual.findViewById(R.id.re_center).performClick();
        choose(open(pickRow(open(manual), 2, row)), state);
        awaitRows(manual, rows + 1);
    }

    /** The screen that a screen started, built. */
    private static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds the activity class that the intent names, passing the intent so its extras reach
        // the new screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** Clicks a row of a list screen once it has its rows. */
    private static Activity pickRow(Activity list, int rows, int row) throws Exception {
        awaitRows(list, rows);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // Laid out first, since getChildAt only returns rows once layout has made them.
        layout(lv);
        lv.getChildAt(row).findViewById(R.id.ll_click).performClick();
        return list;
    }

    /** A curtain's state screen, once it has the curtain's reverse flag (1 here). */
    private static Activity reversed(final Activity state) throws Exception {
        // Reads the private int field by reflection and polls until the screen has loaded it as 1.
        final java.lang.reflect.Field reverse = state.getClass().getDeclaredField("mConvertValue");
        reverse.setAccessible(true);
        Cloud.await(() -> reverse.getInt(state) == 1);
        return state;
    }

    /** Waits for a row of an action list to show its state label. */
    private static void awaitLabel(final ListView list, final int row, final String label) throws Exception {
        Cloud.await(() -> {
            layout(list);
            // The child count is checked first, since rows exist only after layout once the list
            // has data.
            return list.getChildCount() > row && label.equals(Cloud.text(list.getChildAt(row), R.id.tv_state));
        });
    }

    /** Chooses a state on a device's state screen and saves it. */
    private static void choose(Activity screen, int state) {
        screen.findViewById(state).performClick();
        // The state view's click selects it, and rl_add saves and hands it back to the screen that
        // opened the picker.
        screen.findViewById(R.id.rl_add).performClick();
    }

    private static void awaitRows(final Activity screen, final int rows) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) screen.findViewById(R.id.lv)).getCount() == rows;
            }
        });
    }

    private int sceneId() throws Exception {
        // need_default 1 includes the default scenes; the first entry's scene_id is the home
        // scene's, 0 before it is saved and after it is deleted.
        JsonArray rsp = Cloud.call(token, "/api/scene/findAll", "{\"need_default\":\"1\"}").getAsJsonArray("rsp");
        return rsp.get(0).getAsJsonObject().get("scene_id").getAsInt();
    }

    /** The saved scene's actions as the stand-in reads them back. */
    private JsonArray actions() throws Exception {
        // Each call asks sceneId first, so actions always reads the current home scene.
        return Cloud.call(token, "/api/scene/find", "{\"scene_id\":" + sceneId() + "}").getAsJsonArray("rsp");
    }

    private JsonArray automations() throws Exception {
        return Cloud.call(token, "/api/scene/houseKeeperFindAll", "{}").getAsJsonArray("rsp");
    }

    private JsonObject device(int i) throws Exception {
        // Room 0 is where add put every device; i indexes them in the order the server lists them.
        return Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp").get(i).getAsJsonObject();
    }
}
