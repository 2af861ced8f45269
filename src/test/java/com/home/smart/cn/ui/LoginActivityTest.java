package com.home.smart.cn.ui;

import android.view.View;

import com.home.smart.cn.R;
import com.home.smart.cn.api.MyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void appStartsOnTheSignInScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApi);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.m_edituser, R.id.m_editpwd, R.id.btn_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
