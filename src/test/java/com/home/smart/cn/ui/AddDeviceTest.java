/*
 * Walks the device-adding screens with Robolectric against the Cloud helper and the device classes
 * XDevice, TuyaDevice and KDevice. @Before signs in a new phone number, saves the userid the cloud
 * returns, grants camera and location permissions, makes the Wi-Fi scan show one XPOWER access
 * point, and opens an XDevice for its mac. @After closes that device, the X panel if a test built
 * one, and every host. Each step builds a screen with an Intent, clicks a button, and reads the
 * next Intent from the activity's shadow, often through await(), then passes it to the next
 * screen. enterWifi, pair, bindOnWifi and addToRoom chain these steps for the pairing tests.
 */
package com.home.smart.cn.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.home.smart.cn.AppStart;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.R;
import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.HomeFragmentTest;
import com.home.smart.cn.utils.BaseUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kdevice.KDevice;
import tuyadevice.TuyaDevice;
import xdevice.XDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding devices: the type list opens each series' lead screen; an X series device found in the Wi-Fi
 * list is paired over UDP with its stand-in and added to the cloud in the room chosen, and one bound
 * to another company refuses; a Tuya device (from the type list, its account and home made first, on to
 * a Home tile) and a K plug are paired through their SDKs' stand-ins; a control unit is bound by its
 * QR code seen by the camera, and a sub-device it found is taken on.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Static, because JUnit makes a new instance for each test: the phones run 13916000001,
     * 13916000002 and so on.
     */
    private static int users;
    private String token;
    private XDevice device;
    private ActivityController<XPanelActivity> panel;

    @Before
    public void signInNearADevice() throws Exception {
        String phone = "1391600000" + (++users);
        token = Cloud.signIn(phone);
        Context app = RuntimeEnvironment.getApplication();
        // userid comes from a separate access_token call, not from Cloud.signIn, and is saved
        // where the screens read it.
        BaseUitls.saveString(app, "userid", Cloud.call(null, "/oauth/access_token",
                "{\"username\":\"" + phone + "\",\"password\":\"pw\"}").get("userid").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // One scan result, XPOWER_5C2B with WPA2 at -50 dBm; pair() expects exactly one row built
        // from it.
        ScanResult ap = new ScanResult();
        ap.SSID = "XPOWER_5C2B";
        ap.capabilities = "[WPA2-PSK-CCMP]";
        ap.level = -50;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(ap));
        // The device's mac ends in the same four characters as the SSID, and it is the mac the
        // room screen must receive.
        device = new XDevice("5CCF7F0A5C2B");
    }

    @After
    public void close() {
        device.close();
        if (panel != null) {
            // panel is set only by pair(), so tests that never pair skip this.
            panel.pause().destroy();
        }
        HomeFragmentTest.closeHosts();
    }

    @Test
    public void typeListsOpenTheLeadScreens() throws Exception {
        // With tuhome_id saved, the Tuya light entry opens its lead screen without first creating
        // a home.
        BaseUitls.saveString(RuntimeEnvironment.getApplication(), "tuhome_id", "1001");
        SelectDevicesActivity types = Robolectric.buildActivity(SelectDevicesActivity.class).setup().get();
        assertEquals(XLeadActivity.class.getName(), click(types, R.id.mReXFuture));
        assertEquals(YMLeadActivity.class.getName(), click(types, R.id.mReYmWeathrer));
        assertEquals(AddWifiActivity.class.getName(), click(types, R.id.mReK1));
        assertEquals(TuYaLeadActivity.class.getName(), click(types, R.id.mTYLight));
        // A camera: the user's camera account is first made and kept at the cloud.
        ShadowLooper.idleMainLooper();
        types.findViewById(R.id.mReI1).performClick();
        assertEquals(ILeadActivity.class.getName(), await(types).getComponent().getClassName());

        SelectDeviceActivity grid = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.m_add_recycer);
        // Measure and layout are needed before findViewHolderForAdapterPosition can return
        // position 4, the entry expected to open XLeadActivity.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_room_iv).performClick();
        assertEquals(XLeadActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiDeviceIsPairedAndAddedToARoom() throws Exception {
        pair(enterWifi());
        // The panel opens the room screen only after the device answers, so await() polls for it.
        Intent toRoom = await(panel.get());
        assertEquals("5CCF7F0A5C2B", toRoom.getStringExtra("mac"));
        // device.ssid holding HomeNet shows that the network typed on the Wi-Fi screen reached the
        // device during pairing.
        assertEquals("HomeNet", device.ssid);
        addToRoom(toRoom, "Desk socket");
    }

    @Test
    public void tuyaDeviceIsPairedFromTheTypeList() throws Exception {
        TuyaDevice tuya = new TuyaDevice("6c1f2a3b4c5d6e7f8a9b", "10:52:1c:aa:bb:cc");
        try {
            // No Tuya home yet: the type list registers and signs in at Tuya, creates a home and keeps its id.
            BaseUitls.saveString(RuntimeEnvironment.getApplication(), "userKey", "1391600000" + users);
            SelectDevicesActivity types = Robolectric.buildActivity(SelectDevicesActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            types.findViewById(R.id.mTYLight).performClick();
            Intent toLead = await(types);
            assertEquals(TuYaLeadActivity.class.getName(), toLead.getComponent().getClassName());
            // The lead screen's convername carries the new Tuya home id, which must equal the
            // tuhome_id the cloud now returns for this user.
            String home = toLead.getStringExtra("convername");
            assertEquals(home, Cloud.call(null, "/oauth/access_token", "{\"username\":\"1391600000" + users
                    + "\",\"password\":\"pw\"}").get("tuhome_id").getAsString());

            // Chain: the type list, then TuYaLeadActivity's next step, then AddWifiActivity, then
            // the room screen.
            Intent toRoom = bindOnWifi(AddWifiActivity.class, next(TuYaLeadActivity.class, toLead));
            assertEquals("6c1f2a3b4c5d6e7f8a9b", toRoom.getStringExtra("mac"));
            assertEquals("HomeNet", tuya.ssid);
            // The pairing token the device received begins with the home id followed by a dash.
            assertTrue(tuya.token.startsWith(home + "-"));
            addToRoom(toRoom, "Hall lamp");
            // A new Home tab must show the added lamp as its only tile.
            final HomeFragment tiles = HomeFragmentTest.host();
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return ((RecyclerView) tiles.getView().findViewById(R.id.lv_right)).getAdapter().getItemCount() == 1;
                }
            });
            // Closed here so the host ends before tuya.close() runs in finally.
            HomeFragmentTest.closeHosts();
        } finally {
            tuya.close();
        }
    }

    @Test
    public void kPlugIsProvisionedBySmartconfig() throws Exception {
        // The plug is created with mac 28D98A0B1C2D, device password k9x2 and hardware hv1.
        KDevice plug = new KDevice("28D98A0B1C2D", "k9x2", "hv1");
        try {
            // Type K, series 3 and an empty name go to AddWifiActivity.
            Intent toRoom = bindOnWifi(AddWifiActivity.class, device("K", "3", ""));
            assertEquals("28D98A0B1C2D", toRoom.getStringExtra("mac"));
            // devpassword is the plug's own password, not the Wi-Fi one.
            assertEquals("k9x2", toRoom.getStringExtra("devpassword"));
            assertEquals("3", toRoom.getStringExtra("type")); // a mini, from its hardware
            // The plug received the Wi-Fi password typed on the screen.
            assertEquals("secret99", plug.password);
        } finally {
            plug.close();
        }
    }

    @Test
    public void scannedQrCodeBindsTheControlUnitThatMainActivityThenUses() throws Exception {
        // MainActivity is built first so it is alive to receive the bind's RxBus post.
        HomeFragmentTest.main();
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A fixed code: in this one clean frame zxing finds no code for about one content in fifty.
        String unit = "CCU-SCANNED";
        // The cloud is told that this QR code belongs to a unit with the same id.
        Cloud.get("/standin/kzn/host?dev_qrcode=" + unit + "&kzn_ccu_id=" + unit);
        // AppStart.scan must return true for the zxing view and the unit text.
        assertTrue(AppStart.scan(scan.findViewById(R.id.zxingview), unit));
        // The bind's RxBus post has MainActivity read the unit again, for the sub-device screens.
        final String bound = unit;
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold: the scan screen is closing and CCUID in the preferences equals
                // the unit.
                return scan.isFinishing() && bound.equals(BaseUitls.getString(scan, "CCUID", ""));
            }
        });
    }

    @Test
    public void subDeviceFoundByTheUnitGoesToTheRoomScreen() throws Exception {
        // The counter plus nanoTime give a unit id that no other run shares, unlike the fixed code
        // in the scan test.
        String unit = "CCU" + users + "-" + System.nanoTime();
        Cloud.get("/standin/kzn/host?dev_qrcode=" + unit + "&kzn_ccu_id=" + unit);
        // The unit is bound for this user, its network is opened, and a door contact with mac
        // 00124B0001A2B3C4 is reported found, in that order.
        Cloud.call(token, "/api/kzn/bindCcu", "{\"devQRCode\":\"" + unit + "\"}");
        Cloud.call(token, "/api/kzn/openNet", "{\"kzn_ccu_id\":\"" + unit + "\"}");
        Cloud.get("/standin/kzn/found?ccu=" + unit + "&type=KONKE_ZIGBEE_DOORCONTACT&mac=00124B0001A2B3C4");
        // CCUID is saved where ScanNetActivity reads which unit to ask.
        BaseUitls.saveString(RuntimeEnvironment.getApplication(), "CCUID", unit);
        ScanNetActivity scan = Robolectric.buildActivity(ScanNetActivity.class, new Intent()
                .putExtra("converttype", "KK").putExtra("convertserice", "10")).setup().get();
        // The found sub-device's mac must reach the room screen's Intent.
        assertEquals("00124B0001A2B3C4", await(scan).getStringExtra("mac"));
    }

    @Test
    public void cameraLeadScreensHandTheWifiToItsBinding() throws Exception {
        // Camera chain: ILeadActivity, ICloseActivity, IWifiActivity, then IBindActivity.
        Intent toClose = next(ILeadActivity.class, device("I", "0", "I13916000001"));
        Intent toBind = bindOnWifi(IWifiActivity.class, next(ICloseActivity.class, toClose));
        assertEquals(IBindActivity.class.getName(), toBind.getComponent().getClassName());
        // The password typed on IWifiActivity and the name from the first Intent are both handed
        // to the binding screen.
        assertEquals("secret99", toBind.getStringExtra("wifipwd"));
        assertEquals("I13916000001", toBind.getStringExtra("convername"));
    }

    private static Intent device(String type, String serice, String name) {
        // The extras the lead and Wi-Fi screens read for the device type, series and name.
        return new Intent().putExtra("converttype", type).putExtra("convertserice", serice).putExtra("convername", name);
    }

    private static Intent next(Class<? extends Activity> lead, Intent intent) {
        Activity screen = Robolectric.buildActivity(lead, intent).setup().get();
        screen.findViewById(R.id.btn_next_step).performClick();
        // getNextStartedActivity consumes the Intent, so each screen's next Intent can be taken
        // only once.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** On Wi-Fi, the password typed on a pairing screen, and the screen it opens. */
    private Intent bindOnWifi(Class<? extends Activity> screen, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to connected Wi-Fi before the screen is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStart.joinHomeWifi(app);
        Activity wifi = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(); // a Tuya home's pairing token
        // The screen fills the network name itself; it must read HomeNet before the password is
        // typed.
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.edit_wifiname)).getText().toString());
        ((TextView) wifi.findViewById(R.id.edit_wifipwd)).setText("secret99");
        wifi.findViewById(R.id.btn_bind).performClick();
        return await(wifi);
    }

    private void addToRoom(Intent toRoom, String name) throws Exception {
        // A Study room is added so the room screen has a room to pick.
        Cloud.call(token, "/api/room/add", "{\"room_name\":\"Study\",\"room_type\":5}");
        SelectRoomActivity room = Robolectric.buildActivity(SelectRoomActivity.class, toRoom).setup().get();
        room.findViewById(R.id.re_select_room).performClick();
        // The latest dialog may also be one left by an earlier screen.
        if (ShadowDialog.getLatestDialog() != null) { // X series: a warning first
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        }
        // Cloud.bindInRoom returns the added device; its mac and name must match the Intent and
        // the name given.
        JsonObject added = Cloud.bindInRoom(token, room, name);
        assertEquals(toRoom.getStringExtra("mac"), added.get("device_mac").getAsString());
        assertEquals(name, added.get("device_name").getAsString());
    }

    @Test
    public void deviceOfAnotherCompanyIsRefused() throws Exception {
        // Set before pairing; the refusal dialog must name this id.
        device.ownerCid = "CID-7731";
        pair(enterWifi());
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                TextView content = shown == null ? null : (TextView) shown.findViewById(cn.pedant.SweetAlert.R.id.content_text);
                return content != null && content.getText().toString().contains("CID-7731");
            }
        });
        // A refused device opens no room screen.
        assertEquals(null, shadowOf(panel.get()).getNextStartedActivity());
    }

    private Intent enterWifi() {
        // Type X, series 8; both fields are filled by hand rather than read from the network.
        XWifiActivity wifi = Robolectric.buildActivity(XWifiActivity.class, new Intent()
                .putExtra("converttype", "X").putExtra("convertserice", "8")).setup().get();
        ((TextView) wifi.findViewById(R.id.edit_wifiname)).setText("HomeNet");
        ((TextView) wifi.findViewById(R.id.edit_wifipwd)).setText("secret99");
        wifi.findViewById(R.id.btn_bind).performClick();
        return shadowOf(wifi).getNextStartedActivity();
    }

    private void pair(Intent toPanel) {
        assertEquals(XPanelActivity.class.getName(), toPanel.getComponent().getClassName());
        panel = Robolectric.buildActivity(XPanelActivity.class, toPanel).setup();
        RecyclerView aps = (RecyclerView) panel.get().findViewById(R.id.recy_list_wifi);
        aps.measure(0, 0);
        aps.layout(0, 0, 1080, 1920);
        // Exactly one row, built from the single scan result in @Before.
        assertEquals(1, aps.getChildCount());
        aps.getChildAt(0).findViewById(R.id.ll_click).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // it sends on every fifth second of its count
    }

    private static String click(Activity from, int id) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click at a time
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Polls with peek so nothing is consumed, then takes the Intent with get.
     */
    private static Intent await(final Activity from) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }
}
