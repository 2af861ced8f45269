/*
 * Drives the Mine tab of the main screen under Robolectric against the test cloud server. Each
 * test signs a fresh phone number in through Cloud, opens MainActivity on the Mine tab and clicks
 * through one feature's screens. It then checks toasts, started activities, saved preferences, or
 * what the server reads back. Answers that arrive later are waited for with Cloud.await, which
 * idles the main looper between polls. HomeFragmentTest.closeHosts runs after each test, and the
 * private helpers choose a language, read the password screen's title and try a sign-in by
 * password.
 */
package com.home.smart.cn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.home.smart.cn.Cloud;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.ui.AlterActivity;
import com.home.smart.cn.ui.ClipImageActivity;
import com.home.smart.cn.ui.LanguageActivity;
import com.home.smart.cn.ui.LoginActivity;
import com.home.smart.cn.ui.MyHostActivity;
import com.home.smart.cn.utils.BaseUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.home.smart.cn.Cloud.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: password change, sign out, language, head picture, version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Static, so the count carries across the per-test instances JUnit makes and each test signs
     * in with its own number: "1371700010" plus 1 gives 13717000101 for the first test, plus 2
     * gives 13717000102 for the second.
     */
    private static int users;
    private String phone;
    private String token;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        phone = "1371700010" + (++users);
        token = Cloud.signIn(phone);
        Context app = RuntimeEnvironment.getApplication();
        // Overwrites the user id that Cloud.signIn saved from the server's answer with 1, and
        // stores pw, the sign-in password, under userValue before the main screen is built.
        BaseUitls.saveString(app, "userid", "1");
        BaseUitls.saveString(app, "userValue", "pw");
        // selecting tab_project on the bottom bar shows the Mine tab, and idling the looper lets
        // the switch settle before any test clicks its rows.
        main = HomeFragmentTest.main();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        HomeFragmentTest.closeHosts();
    }

    @Test
    public void passwordIsChangedThenSignInNeedsTheNewOne() throws Exception {
        final AlterActivity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();
        alter.findViewById(R.id.btn_alter).performClick();
        // With both fields empty the click is refused on the spot, so the toast is asserted
        // without waiting on the server.
        assertEquals(alter.getString(R.string.xpower_alter_pwd_new), ShadowToast.getTextOfLatestToast());
        ((TextView) alter.findViewById(R.id.m_new)).setText("pw2");
        ((TextView) alter.findViewById(R.id.m_old)).setText("wrong");
        alter.findViewById(R.id.btn_alter).performClick();
        Cloud.await(new Callable<Boolean>() { // a refused change keeps the screen open and says so
            public Boolean call() {
                return alter.getString(R.string.tips_setting_false).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(alter.isFinishing());
        ((TextView) alter.findViewById(R.id.m_old)).setText("pw");
        // With the right old password the change goes through, and the screen finishing is the
        // sign that the server's answer arrived.
        alter.findViewById(R.id.btn_alter).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return alter.isFinishing();
            }
        });
        // Success starts the sign-in screen and also finishes main, so the app must be entered
        // again from scratch.
        assertEquals(LoginActivity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        BaseUitls.saveString(alter, "userKey", phone); // the sign-in screen offers the saved account
        // The sign-in screen fills its password field from the saved account, which now holds the
        // new password pw2.
        assertEquals("pw2", text(Robolectric.setupActivity(LoginActivity.class).findViewById(android.R.id.content), R.id.m_editpwd));
        // Asks the server directly: the old password now yields errCode 10001 and the new one 0,
        // so the change reached the cloud, not only the app's preferences.
        assertEquals(10001, signIn("pw"));
        assertEquals(0, signIn("pw2"));
    }

    @Test
    public void signOutReturnsToTheSignInScreen() {
        main.findViewById(R.id.re_quit).performClick();
        // Sign out asks in a dialog first, and its sure button is what starts the sign-in screen
        // and finishes main.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenLanguageIsApplied() {
        // Choosing Chinese saves zh as the app language, and screens built afterwards, such as the
        // password screen whose title is read, come up in Chinese.
        choose(R.id.change_zh);
        assertEquals("zh", BaseUitls.getAppLanguage(main));
        assertEquals("修改密码", title());
        // A new main screen is built after the switch so its views are inflated in Chinese. The
        // bottom bar, the Mine tab's rows (found as the parent of the quit row) and the sign-in
        // screen are each walked for English words.
        MainActivity zh = HomeFragmentTest.main();
        ((BottomNavigationView) zh.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        ShadowLooper.idleMainLooper();
        assertChinese(zh.findViewById(R.id.bottom_navigation_view));
        assertChinese((View) zh.findViewById(R.id.re_quit).getParent());
        assertChinese(Robolectric.setupActivity(LoginActivity.class).findViewById(android.R.id.content));
        choose(R.id.tv_fu_title); // saved without choosing a row
        assertEquals("zh", BaseUitls.getAppLanguage(main));
        choose(R.id.change_en);
        assertEquals("Change password", title());
    }

    @Test
    public void pickedHeadPictureIsClippedAndUploaded() throws Exception {
        // Tapping the head picture opens a popup, and its photo button starts a picker whose
        // answer the test supplies by hand below.
        main.findViewById(R.id.iv_dev_contol).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_photo).performClick();
        // A 400 x 300 JPEG is written to the cache directory and handed to the fragment as the
        // picked image's file Uri.
        File picked = new File(main.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        SettingFragment mine = (SettingFragment) main.getSupportFragmentManager().getFragments().get(1); // Home, Mine
        // Request code 101 carries the picker's answer, and the fragment reacts by starting the
        // clip screen, which the test builds from that very intent.
        mine.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clip.findViewById(R.id.btn_sure).performClick();
        // The clip screen's sure button ends with a result Uri whose last path segment is the
        // clipped file's name. Request code 102 hands that result back for upload, and the
        // server's record of the user's picture is polled until it names that file.
        final String clipped = shadowOf(clip).getResultIntent().getData().getLastPathSegment();
        mine.onActivityResult(102, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Cloud.get("/standin/user/picture?phone=" + phone).get("rsp").toString().contains(clipped);
            }
        });
    }

    @Test
    public void newerReleaseIsOffered() throws Exception {
        // Publishes version 99 on the server; its version_desc Faster:Fixes is expected back in
        // the dialog with the colon turned into \r\n.
        Cloud.get("/standin/appVersion/publish?app_version=99&version_number=9.9&version_desc=Faster:Fixes&link=none");
        main.findViewById(R.id.re_update).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster\r\nFixes", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
        // Committing the offer swaps in a download dialog whose progress text starts at 0%.
        offer.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertEquals("Downloading 0%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void boundHostIsListedOnlineAndUnbound() throws Exception {
        // The host id is built from the phone so each test's host differs. The server is told the
        // host exists with its QR code and is working, and the user binds it by that QR code
        // before the host list is opened.
        String id = "CCU" + phone;
        Cloud.get("/standin/kzn/host?dev_qrcode=QR" + id + "&kzn_ccu_id=" + id + "&kzn_device_id=Hall&kzn_product_id=P1");
        Cloud.get("/standin/kzn/state?kzn_ccu_id=" + id + "&state=CLIENT_WORKING");
        Cloud.call(token, "/api/kzn/bindCcu", "{\"devQRCode\":\"QR" + id + "\"}");
        main.findViewById(R.id.re_theme).performClick();
        final MyHostActivity hosts = Robolectric.buildActivity(MyHostActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) hosts.findViewById(R.id.mlv);
        // The online label depends on the state the server returns after the list loads, so both
        // the row count and the label are polled together.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1 && "在线".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_online));
            }
        });
        assertEquals("Hall", text(list.getAdapter().getView(0, null, list), R.id.tv_host));
        // Unbinding from the row must empty both the list on screen and the server's own list of
        // the user's hosts.
        list.getAdapter().getView(0, null, list).findViewById(R.id.re_nobind).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 0;
            }
        });
        assertEquals(0, Cloud.call(token, "/api/kzn/findAll", "{}").getAsJsonArray("rsp").size());
    }

    /** No label or hint that the view shows is left in English (what a user typed is left aside). */
    private static void assertChinese(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = view instanceof EditText ? text.getHint() : text.getText();
            // Two or more Latin letters in a row count as English, so a lone letter passes. (?s)
            // lets . span line breaks, so multi-line labels are matched as a whole.
            assertFalse(shown + "", shown != null && shown.toString().matches("(?s).*[A-Za-z]{2,}.*"));
        }
        // Recurses into each child; for a view that is not a ViewGroup the condition fails at once
        // and nothing more is walked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertChinese(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void choose(int language) {
        // A fresh language screen each time: the given view is clicked, then mRsStore saves.
        // Idling the looper 3 seconds lets delayed work run, after which the screen must have
        // restarted MainActivity.
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.findViewById(language).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.mRsStore).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String title() {
        // A new password screen is built on each call so its title is inflated in whatever
        // language is current.
        Activity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();
        return text(alter.findViewById(android.R.id.content), R.id.tv_fu_title);
    }

    /**
     * Requests a token for the test's phone with the given password and returns errCode, so a
     * refusal is a value to compare, not a failure.
     */
    private int signIn(String password) throws Exception {
        return Cloud.call(null, "/oauth/access_token", "{\"username\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .get("errCode").getAsInt();
    }
}
