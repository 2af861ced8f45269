package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;
import com.home.smart.cn.fragment.SenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Scenes tab: the "home" default scene is saved with a device action picked on the screens,
 * run, edited (a second action) and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    private static int users;
    private String token;

    @Before
    public void signInWithTwoSwitches() throws Exception {
        token = Cloud.signIn("1391300000" + (++users));
        for (String name : new String[]{"Lamp", "Fan"}) {
            Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"" + name + users + "\",\"device_name\":\"" + name
                    + "\",\"device_type\":\"2\",\"device_series\":1,\"room_id\":0}");
        }
    }

    @Test
    public void sceneIsSavedRunEditedAndDeleted() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SenceFragment tab = SenceFragment.getInstance("Scenes", token, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView scenes = (RecyclerView) tab.getView().findViewById(R.id.id_recyclerview_horizontal);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return scenes.getAdapter().getItemCount() == 4;
            }
        });
        layout(scenes);
        final View home = scenes.getChildAt(0).findViewById(R.id.id_index_gallery_item_image);
        home.performLongClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, opened).setup().get();
        manual.findViewById(R.id.rl_add).performClick();
        assertEquals(manual.getString(R.string.tips_snece_1), ShadowToast.getTextOfLatestToast()); // no action yet
        pick(manual, 0, R.id.re_open); // Lamp on
        manual.findViewById(R.id.rl_add).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sceneId() != 0;
            }
        });
        JsonObject action = actions().get(0).getAsJsonObject();
        assertEquals(device(0).get("device_id"), action.get("dev_id"));
        assertEquals("{\"action\":\"doSwitch\",\"actionArg\":{\"is_status\":\"1\"}}", action.get("dev_opt").toString());

        // Run: the tab got the saved scene's id; a click runs it and the lamp is on.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                home.performClick();
                return device(0).get("is_status").getAsInt() == 1;
            }
        });

        // Edit: the saved scene opens with its action; the fan is switched on too.
        home.performLongClick();
        manual = Robolectric.buildActivity(ManualActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        awaitRows(manual, 1);
        pick(manual, 1, R.id.re_open);
        manual.findViewById(R.id.rl_add).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return actions().size() == 2;
            }
        });
        Cloud.call(token, "/api/scene/opt", "{\"scene_id\":" + sceneId() + "}");
        assertEquals(1, device(1).get("is_status").getAsInt());

        // Delete: the home scene is a default one again.
        manual = Robolectric.buildActivity(ManualActivity.class, opened.putExtra("scene_id", sceneId())).setup().get();
        manual.findViewById(R.id.re_bootommm).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sceneId() == 0;
            }
        });
    }

    /** Picks a device and its state on the condition screens, handing it back to the scene screen. */
    private static void pick(final ManualActivity manual, int row, int state) throws Exception {
        manual.findViewById(R.id.re_center).performClick();
        ConditionActivity devices = Robolectric.buildActivity(ConditionActivity.class,
                shadowOf(manual).getNextStartedActivity()).setup().get();
        final ListView lv = (ListView) devices.findViewById(R.id.lv);
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == 2;
            }
        });
        layout(lv);
        lv.getChildAt(row).findViewById(R.id.ll_click).performClick();
        SenceOpenActivity open = Robolectric.buildActivity(SenceOpenActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        open.findViewById(state).performClick();
        open.findViewById(R.id.rl_add).performClick();
        awaitRows(manual, ((ListView) manual.findViewById(R.id.lv)).getCount() + 1);
    }

    private static void awaitRows(final Activity screen, final int rows) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) screen.findViewById(R.id.lv)).getCount() == rows;
            }
        });
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private int sceneId() throws Exception {
        JsonArray rsp = Cloud.call(token, "/api/scene/findAll", "{\"need_default\":\"1\"}").getAsJsonArray("rsp");
        return rsp.get(0).getAsJsonObject().get("scene_id").getAsInt();
    }

    /** The saved scene's actions as the stand-in reads them back. */
    private JsonArray actions() throws Exception {
        return Cloud.call(token, "/api/scene/find", "{\"scene_id\":" + sceneId() + "}").getAsJsonArray("rsp");
    }

    private JsonObject device(int i) {
        try {
            return Cloud.call(token, "/api/room/devices", "{\"room_id\":0}").getAsJsonArray("rsp").get(i).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
