package com.home.smart.cn;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.SenceFragment;
import com.home.smart.cn.fragment.SettingFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import tcp.TcpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * After sign-in: the main screen's tabs switch, its TCP link is bound to the user at the cloud (again
 * after the link drops), and back pressed twice closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchAndTheTcpLinkIsBound() throws Exception {
        final TcpServer tcp = new TcpServer(8282);
        try {
            Cloud.signIn("13717000001");
            BaseUitls.saveString(RuntimeEnvironment.getApplication(), "userid", "1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(HomeFragment.class, shown(main).getClass());
            BottomNavigationView tabs = (BottomNavigationView) main.findViewById(R.id.bottom_navigation_view);
            tabs.setSelectedItemId(R.id.tab_knowledge);
            assertEquals(SenceFragment.class, shown(main).getClass());
            tabs.setSelectedItemId(R.id.tab_project);
            assertEquals(SettingFragment.class, shown(main).getClass());

            awaitBound(tcp);
            // The link drops: the app connects again after a pause and binds its new client id.
            final String first = tcp.lastClientId();
            tcp.drop();
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return CommonUtils.ctxs == null;
                }
            });
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    return !first.equals(tcp.lastClientId());
                }
            });
            awaitBound(tcp);

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(main.getString(R.string.exit_click_again), ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(main.isFinishing());
        } finally {
            tcp.stop();
        }
    }

    private static void awaitBound(final TcpServer tcp) throws Exception {
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return tcp.lastClientId() != null && Cloud.get("/standin/gatewayW/bound?client_id="
                        + tcp.lastClientId()).get("errCode").getAsInt() == 0;
            }
        });
    }

    private static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
