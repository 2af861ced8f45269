package com.home.smart.cn;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import cloud.CloudServer;

import static org.junit.Assert.fail;

/**
 * The cloud stand-in for the tests, started once, and a wait for answers that come back on the main
 * looper.
 */
public final class Cloud {

    private static CloudServer server;

    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            server = new CloudServer().start(8084, 8087);
        }
        return server;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }
}
