/*
 * Tests the sign-in screen against the cloud server from Cloud.server(). One test checks the app
 * class and the fields shown at launch. Others register an account through the SMS flow and then
 * sign in, reset a password and check that only the new one works, and check that empty fields are
 * refused. register() serves both the register and the reset screen, which share the phone, code
 * and send-code fields and differ in the password field and send button. Each test uses its own
 * fixed phone number.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.home.smart.cn.Cloud;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.api.MyApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Kept so register() can read the SMS code the server issued for a phone.
        cloud = Cloud.server();
    }

    @Test
    public void appStartsOnTheSignInScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApi);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.m_edituser, R.id.m_editpwd, R.id.btn_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void registeredUserSignsInAndReachesTheMainScreen() throws Exception {
        register(RegisterActivity.class, R.id.m_editpwd, R.id.btn_register, "13900000001", "secret1");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new sign-in screen is already filled in with the phone just registered.
        assertEquals("13900000001", text(login, R.id.m_edituser));
        login.findViewById(R.id.btn_login).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // A successful sign-in finishes the screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetThenSignInNeedsTheNewOne() throws Exception {
        register(RegisterActivity.class, R.id.m_editpwd, R.id.btn_register, "13900000002", "old");
        // The reset screen takes the new password in m_new and sends it with btn_alter.
        register(PwdBackActivity.class, R.id.m_new, R.id.btn_alter, "13900000002", "new");
        LoginActivity login = signIn("13900000002", "old");
        // The old password is refused with a toast, and the screen stays open.
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertTrue(signIn("13900000002", "new").isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedByTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.m_edituser)).setText("13900000003");
        ((TextView) login.findViewById(R.id.m_editpwd)).setText("");
        // An empty password gets the password error; with both fields empty the screen shows its
        // general error instead.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.xpower_login_error_pwd), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.m_edituser)).setText("");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.xpower_login_error_all), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    private LoginActivity signIn(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.m_edituser)).setText(user);
        ((TextView) login.findViewById(R.id.m_editpwd)).setText(password);
        // The wait ends once the screen finishes or the latest toast changes, so both refused and
        // accepted sign-ins return.
        final CharSequence before = ShadowToast.getTextOfLatestToast();
        login.findViewById(R.id.btn_login).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getTextOfLatestToast() != before;
            }
        });
        return login;
    }

    /** Asks for the SMS code on the given screen, reads it as its owner would, and sends the form. */
    private void register(Class<? extends Activity> screen, int passwordField, int send, final String phone,
                          String password) throws Exception {
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((TextView) activity.findViewById(R.id.m_edituser)).setText(phone);
        activity.findViewById(R.id.btn_send_code).performClick();
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                // The code exists only once the server has issued it for this phone.
                return cloud.smsCode(phone) != null;
            }
        });
        ((TextView) activity.findViewById(R.id.m_edit_code)).setText(cloud.smsCode(phone));
        ((TextView) activity.findViewById(passwordField)).setText(password);
        activity.findViewById(send).performClick();
        // The form is done once its screen finishes.
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Clicks, then lets the main looper run, which re-enables ButterKnife's click debouncing. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
