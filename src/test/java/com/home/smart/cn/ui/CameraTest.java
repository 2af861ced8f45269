/*
 * Drives the camera flows through the app's screens against the camera server from Cloud.camera()
 * and the account cloud. Each test first signs in a new phone number, so the account, the camera's
 * sign-in name ("I" + phone) and its MAC ("CAM" + phone) differ from one test to the next. hear()
 * binds the camera at a MAC to the signed-in uid and returns the server's record of that camera.
 * The settings test builds its screens from that record and then watches the server's own cameras
 * map change. The screens reach the servers in the background, so each check polls with
 * Cloud.await until it holds.
 */
package com.home.smart.cn.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;
import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.HomeFragmentTest;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.control.ITHKUserAccountManager;
import com.solrinor.camera.control.ITHKVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Scanner;

import camera.CameraServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cameras on the camera service stand-in: signed in from the sign-in screen, bound by sound wave
 * (the camera's hearing handed in) and listed, their settings changed from their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private static int users;
    private String phone;
    private String token;
    private CameraServer cameras;

    @Before
    public void signIn() throws Exception {
        // Kept so a test can read the camera records the server holds and watch them change.
        cameras = Cloud.camera();
        phone = "1397700000" + (++users);
        token = Cloud.signIn(phone);
    }

    @Test
    public void cameraTilePictureShowsTheCamerasLiveView() throws Exception {
        // The camera service sign-in must report status 0 before a camera can be bound to this
        // account.
        assertEquals(0, cameraSignIn("I" + phone, "I" + phone));
        hear("CAM" + phone);
        // Device type 1 with the name Porch, in room 0, so Home lists it as one tile.
        Cloud.call(token, "/api/dev/add", "{\"device_mac\":\"CAM" + phone + "\",\"device_name\":\"Porch\",\"device_type\":\"1\",\"room_id\":0}");
        HomeFragment home = HomeFragmentTest.host();
        RecyclerView tiles = home.getView().findViewById(R.id.lv_right);
        // The finally block closes the hosted Home screens even when the wait or an assertion
        // fails.
        try {
            Cloud.await(() -> {
                // The list gets its children only after a layout pass, so it is laid out on every
                // poll. The tile is clicked only once exactly one is shown, and the click is
                // repeated until a dialog is showing.
                Cloud.layout(tiles);
                if (tiles.getChildCount() == 1) {
                    tiles.getChildAt(0).findViewById(R.id.item_room_iv).performClick();
                }
                Dialog live = ShadowDialog.getLatestDialog();
                return live != null && live.isShowing();
            });
            // The dialog's content view holds the live view as its first child; its deviceName
            // field, read by reflection, shows the tile's name reached the player.
            View shown = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(shown instanceof ITHKVideoView);
            assertEquals("Porch", ReflectionHelpers.getField(shown, "deviceName"));
        } finally {
            HomeFragmentTest.closeHosts();
        }
    }

    @Test
    public void cameraSignedInFromTheSignInScreenIsBoundAndListed() throws Exception {
        // Read before sign-in so the wait below can tell that the sign-in replaced the user info.
        String umac = UserInfoBean.getInstance().getUMac();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.m_edituser)).setText(phone);
        ((TextView) login.findViewById(R.id.m_editpwd)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // Finishing alone is not enough: the user info must also hold a new UMac before the
        // account counts as signed in.
        Cloud.await(() -> login.isFinishing() && !umac.equals(UserInfoBean.getInstance().getUMac()));
        // Each call removes one started intent, so the loop ends once the screens that sign-in
        // started have all been taken off.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main screen and the permission screen, started by the sign-in screen
        }

        IBindActivity bind = bindScreen();
        // Next starts listening for the camera; hear() then binds it, and the bind screen finishes
        // once it sees the bond.
        bind.findViewById(R.id.btn_next_step).performClick();
        String mac = "CAM" + phone;
        hear(mac);
        Cloud.await(bind::isFinishing);
        // A finished bind leads to choosing a room for the new camera.
        assertEquals(SelectRoomActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // A fresh bind screen loads the account's cameras, and the one just bound comes first.
        IBindActivity again = bindScreen();
        assertEquals(mac, again.mMacList.get(0));
    }

    @Test
    public void voiceGuideAndAlarmAreSwitchedAndTheAlarmTimeSet() throws Exception {
        assertEquals(0, cameraSignIn("I" + phone, "I" + phone));
        // The returned record carries the camera's settings; the operate screen reads them from
        // its extras.
        JsonObject camera = hear("CAM" + phone);
        Bundle extras = new Bundle();
        // Top-level settings are copied as they stand; the alarm values sit in the nested alarmDic
        // object.
        for (String name : new String[]{"sid", "ledStatus", "soundLeadStatus", "storeStatus"}) {
            extras.putString(name, camera.get(name).getAsString());
        }
        for (String name : new String[]{"alarmStatus", "alarmSoundStatus", "alarmStartTime", "alarmEndTime"}) {
            extras.putString(name, camera.getAsJsonObject("alarmDic").get(name).getAsString());
        }
        // Fixed ids, since these checks read only the camera's settings on the server.
        extras.putString("userid", "1");
        extras.putString("deviceid", "1");
        SolrinorOperateActivity operate = Robolectric.buildActivity(SolrinorOperateActivity.class,
                new Intent().putExtras(extras)).setup().get();
        operate.findViewById(R.id.ck_voice).performClick();
        // The server's own record for this camera, which the waits below watch change.
        JsonObject kept = cameras.cameras.get("CAM" + phone);
        // Clicking the voice guide sets soundLeadStatus to "0" on the server.
        Cloud.await(() -> "0".equals(kept.get("soundLeadStatus").getAsString()));

        // On the operate screen this row starts the alarm screen, which is built from the started
        // intent.
        operate.findViewById(R.id.re_plice).performClick();
        SolrinorAlarmSetActivity alarm = Robolectric.buildActivity(SolrinorAlarmSetActivity.class,
                shadowOf(operate).getNextStartedActivity()).setup().get();
        // The alarm switch sets alarmStatus to "1" in the camera's alarmDic.
        alarm.findViewById(R.id.ck_plice).performClick();
        JsonObject alarmDic = kept.getAsJsonObject("alarmDic");
        Cloud.await(() -> "1".equals(alarmDic.get("alarmStatus").getAsString()));

        // On the alarm screen the same id starts the time screen for a result.
        alarm.findViewById(R.id.re_plice).performClick();
        Intent toTime = shadowOf(alarm).getNextStartedActivityForResult().intent;
        SolrinorSetTimeActivity time = Robolectric.buildActivity(SolrinorSetTimeActivity.class, toTime).setup().get();
        ((NumberPicker) time.findViewById(R.id.np_start)).setValue(8);
        ((NumberPicker) time.findViewById(R.id.np_end)).setValue(20);
        time.findViewById(R.id.btn_sure).performClick();
        // The end hour is awaited first; by then the start hour (8) must already be saved.
        Cloud.await(() -> "20".equals(alarmDic.get("alarmEndTime").getAsString()));
        assertEquals("8", alarmDic.get("alarmStartTime").getAsString());
        // The time screen's result is handed back by hand, since the two screens are built apart.
        // The alarm screen then shows start and end as "8-20".
        shadowOf(alarm).receiveResult(toTime, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("8-20", ((TextView) alarm.findViewById(R.id.tv_time)).getText().toString());
    }

    private IBindActivity bindScreen() throws Exception {
        // These extras set the bind mode and the Wi-Fi details that a bind screen is opened with.
        IBindActivity bind = Robolectric.buildActivity(IBindActivity.class, new Intent().putExtra("converttype", "I")
                .putExtra("convertserice", "1").putExtra("wifiname", "home").putExtra("wifipwd", "secret")).setup().get();
        // The camera list loads in the background; deviceBeanList stays null until it arrives.
        Cloud.await(() -> bind.deviceBeanList != null);
        return bind;
    }

    /** Signs in to the camera service as the sign-in screen does; the status it reports. */
    private static int cameraSignIn(String user, String password) throws Exception {
        // MIN_VALUE means no status has come yet. The one-element array lets the listener lambda
        // write the status it gets.
        final int[] status = {Integer.MIN_VALUE};
        ITHKUserAccountManager manager = new ITHKUserAccountManager(RuntimeEnvironment.getApplication());
        manager.setUserLoginUListener(s -> status[0] = s);
        // Signs in the way the sign-in screen does, with 0 and the server's PARTNER value.
        manager.userLogin(user, password, 0, CameraServer.PARTNER);
        Cloud.await(() -> status[0] != Integer.MIN_VALUE);
        return status[0];
    }

    /** The camera at mac hears the sound wave of the signed-in account (handed to the stand-in). */
    private static JsonObject hear(String mac) throws Exception {
        // Passes the signed-in uid, so the camera at this MAC is bound to the current account.
        URL url = new URL("http://api.camera.example:" + CameraServer.PORT + "/standin/camera/hear?mac=" + mac
                + "&uid=" + UserInfoBean.getInstance().getUid());
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole body one token; the camera record is the "data"
            // object of the reply.
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
