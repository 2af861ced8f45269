/* Stand-in for xUtils3's x (not served here): the entry point. x.http() hands requests on to
 * okhttp3 through HttpManagerImpl; Ext sets the default hostname verifier. */
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManagerImpl;

import javax.net.ssl.HostnameVerifier;

public final class x {

    private x() {
    }

    public static HttpManagerImpl http() {
        return HttpManagerImpl.getInstance();
    }

    public static class Ext {

        private Ext() {
        }

        /** Nothing here needs the application: okhttp needs no context. */
        public static void init(Application application) {
        }

        public static void setDefaultHostnameVerifier(HostnameVerifier verifier) {
            // xUtils sets HttpsURLConnection's default; this stub sets it only on x.http()'s
            // client.
            HttpManagerImpl.getInstance().setHostnameVerifier(verifier);
        }
    }
}
