/* Stand-in for Tuya's cloud SDK TuyaHomeSdk (not served here): there is no Tuya cloud to reach,
 * so every call that needs it answers through its error callback, on the main thread. */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

import java.util.List;

public class TuyaHomeSdk {
    public static final String CODE_CLOUD_UNREACHABLE = "CLOUD_UNREACHABLE";
    public static final String MSG_CLOUD_UNREACHABLE = "Tuya cloud is not reachable";

    private static final UserManager USER = new UserManager();
    private static final HomeManager HOME_MANAGER = new HomeManager();
    private static final ActivatorManager ACTIVATOR = new ActivatorManager();

    private static Handler sMainHandler;
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void onDestroy() {
        // Nothing is held open: no cloud connection was ever made.
    }

    public static UserManager getUserInstance() {
        return USER;
    }

    public static HomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static Home newHomeInstance(long homeId) {
        return new Home();
    }

    public static ActivatorManager getActivatorInstance() {
        return ACTIVATOR;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static class UserManager {
        /** Always false: a login needs the cloud, so none can succeed here. */
        public boolean isLogin() {
            return false;
        }

        public void loginWithUid(String countryCode, String uid, String password, final ILoginCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }

        public void registerAccountWithUid(String countryCode, String uid, String password,
                                           final IRegisterCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }
    }

    public static class HomeManager {
        public void queryHomeList(final ITuyaGetHomeListCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               final ITuyaHomeResultCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }
    }

    public static class Home {
        public void getHomeDetail(final ITuyaHomeResultCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }

        /** Nothing was ever fetched from the cloud, so there is no cached home to give. */
        public void getHomeLocalCache(final ITuyaHomeResultCallback callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE + ", no cached home");
                }
            });
        }

        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            // Home events come from the cloud, so none ever arrive here.
        }
    }

    public static class ActivatorManager {
        public void getActivatorToken(long homeId, final ITuyaActivatorGetToken callback) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
                }
            });
        }

        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new Activator(builder.getListener());
        }
    }

    /** Provisioning needs the cloud to bind the device, so a started run only reports an error. */
    private static class Activator implements ITuyaActivator {
        private final ITuyaSmartActivatorListener listener;
        private final Runnable fail = new Runnable() {
            @Override
            public void run() {
                listener.onError(CODE_CLOUD_UNREACHABLE, MSG_CLOUD_UNREACHABLE);
            }
        };

        Activator(ITuyaSmartActivatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void start() {
            mainHandler().post(fail);
        }

        @Override
        public void stop() {
            mainHandler().removeCallbacks(fail);
        }

        @Override
        public void onDestroy() {
            mainHandler().removeCallbacks(fail);
        }
    }
}
