/* Stand-in for Tuya's cloud SDK TuyaHomeSdk (not served here): Tuya's cloud is a sign-in service that
 * is not rebuilt; this keeps what it would keep, in memory: accounts registered by uid and password,
 * the one signed in, the homes each creates (an id and its detail) and the listeners registered on a
 * home, told when a device is paired into it. Answers come on the main thread. Pairing (activator
 * token, EZ activator) talks to the device itself (see Activator). */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state lives in static maps shared by the nested managers and guarded by the class lock;
 * unlike Tuya's SDK, which keeps accounts and homes on its cloud and the session on the phone,
 * everything here lasts only as long as the process, so after a restart isLogin is false and
 * accounts must be registered again.
 */
public class TuyaHomeSdk {
    private static final UserManager USER = new UserManager();
    private static final HomeManager HOME_MANAGER = new HomeManager();
    private static final ActivatorManager ACTIVATOR = new ActivatorManager();

    /** "countryCode/uid" -> password. */
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final Map<Long, HomeBean> HOMES = new LinkedHashMap<>();
    /** home id -> the account that created it. */
    private static final Map<Long, String> OWNERS = new HashMap<>();
    private static final Map<Long, List<ITuyaHomeStatusListener>> LISTENERS = new HashMap<>();
    private static String sAccount;
    private static long sLastHomeId = 5000;

    private static Handler sMainHandler;
    private static boolean sDebugMode;

    /**
     * The flag is only stored and nothing here reads it, whereas Tuya's SDK turns on its debug
     * logging with it.
     */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void onDestroy() {
        // Nothing is held open: the cloud's side is kept in memory.
    }

    public static UserManager getUserInstance() {
        return USER;
    }

    public static HomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static Home newHomeInstance(long homeId) {
        return new Home(homeId);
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

    /** Answers on the main thread: the home, or the error when home is null. */
    private static void answer(final ITuyaHomeResultCallback callback, final HomeBean home, final String code,
                               final String error) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (home != null) {
                    callback.onSuccess(home);
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** The signed-in account's home of that id, or null. */
    private static synchronized HomeBean ownHome(long homeId) {
        return sAccount != null && sAccount.equals(OWNERS.get(homeId)) ? HOMES.get(homeId) : null;
    }

    public static class UserManager {
        public synchronized boolean isLogin() {
            return sAccount != null;
        }

        public void loginWithUid(String countryCode, String uid, String password, final ILoginCallback callback) {
            final boolean known;
            synchronized (TuyaHomeSdk.class) {
                String account = countryCode + "/" + uid;
                known = password != null && password.equals(ACCOUNTS.get(account));
                if (known) {
                    sAccount = account;
                }
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (known) {
                        callback.onSuccess(new User());
                    } else {
                        callback.onError("USER_PASSWD_WRONG", "Wrong account or password");
                    }
                }
            });
        }

        public void registerAccountWithUid(String countryCode, String uid, String password,
                                           final IRegisterCallback callback) {
            final boolean exists;
            synchronized (TuyaHomeSdk.class) {
                exists = ACCOUNTS.containsKey(countryCode + "/" + uid);
                if (!exists) {
                    ACCOUNTS.put(countryCode + "/" + uid, password);
                }
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (exists) {
                        callback.onError("IS_EXISTS", "The account already exists");
                    } else {
                        callback.onSuccess(new User());
                    }
                }
            });
        }
    }

    public static class HomeManager {
        public void queryHomeList(final ITuyaGetHomeListCallback callback) {
            final List<HomeBean> homes = new ArrayList<>();
            final boolean signedIn;
            synchronized (TuyaHomeSdk.class) {
                signedIn = sAccount != null;
                for (long id : HOMES.keySet()) {
                    if (ownHome(id) != null) {
                        homes.add(HOMES.get(id));
                    }
                }
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (signedIn) {
                        callback.onSuccess(homes);
                    } else {
                        callback.onError("USER_SESSION_INVALID", "Not signed in");
                    }
                }
            });
        }

        /**
         * Only an id is stored, and name, location, geo name and rooms are ignored, unlike Tuya's
         * SDK, which saves them with the home.
         */
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               final ITuyaHomeResultCallback callback) {
            HomeBean home = null;
            synchronized (TuyaHomeSdk.class) {
                if (sAccount != null) {
                    home = new HomeBean();
                    home.setHomeId(++sLastHomeId);
                    HOMES.put(home.getHomeId(), home);
                    OWNERS.put(home.getHomeId(), sAccount);
                }
            }
            answer(callback, home, "USER_SESSION_INVALID", "Not signed in");
        }
    }

    public static class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            answer(callback, ownHome(homeId), "HOME_NOT_EXIST", "No such home of the signed-in account");
        }

        /** The home as last fetched: kept in memory here, whoever is signed in. */
        public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
            HomeBean home;
            synchronized (TuyaHomeSdk.class) {
                home = HOMES.get(homeId);
            }
            answer(callback, home, "HOME_NOT_EXIST", "No cached home");
        }

        /**
         * Listeners stay for the life of the process, since nothing here removes one, while Tuya's
         * home object offers unRegisterHomeStatusListener.
         */
        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            synchronized (TuyaHomeSdk.class) {
                if (!LISTENERS.containsKey(homeId)) {
                    LISTENERS.put(homeId, new ArrayList<ITuyaHomeStatusListener>());
                }
                LISTENERS.get(homeId).add(listener);
            }
        }
    }

    public static class ActivatorManager {
        /** A pairing token for the home; a device joining with it reports back to this SDK. */
        public void getActivatorToken(long homeId, final ITuyaActivatorGetToken callback) {
            // The token is made locally from the home id, a dash and eight random characters (home
            // 5001 gives 5001-xxxxxxxx), and onFailure is never called; Tuya's SDK asks its cloud
            // for the token, which can fail.
            final String token = homeId + "-" + UUID.randomUUID().toString().substring(0, 8);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            });
        }

        /**
         * The builder's context and activator model are not read, so every activator here runs the
         * one UDP broadcast pairing, whatever mode they name.
         */
        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new Activator(builder);
        }
    }

    /**
     * EZ pairing, plainly: the Wi-Fi name, password and token go out in one UDP broadcast (to
     * tuya.ez.host:tuya.ez.port, default 255.255.255.255:6669); a device in pairing mode that took
     * them answers {"devId","mac","token"} with the same token and is reported active. Nothing
     * within the builder's timeout (seconds) is reported as error "1003".
     */
    private static class Activator implements ITuyaActivator {
        private final ActivatorBuilder builder;
        private DatagramSocket socket;

        Activator(ActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public synchronized void start() {
            try {
                socket = new DatagramSocket();
                socket.setBroadcast(true);
                // The timeout bounds each receive, not the whole run, so each packet without the
                // token restarts it, and a timeout of 0 waits without limit; Tuya's SDK ends the
                // whole run once the timeout passes.
                socket.setSoTimeout((int) (builder.getTimeOut() * 1000));
            } catch (SocketException e) {
                report(null, "1003", e.getMessage());
                return;
            }
            final DatagramSocket udp = socket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject ez = new JsonObject();
                    ez.addProperty("ssid", builder.getSsid());
                    ez.addProperty("password", builder.getPassword());
                    ez.addProperty("token", builder.getToken());
                    byte[] data = ("ez=" + ez).getBytes(StandardCharsets.UTF_8);
                    byte[] buffer = new byte[1024];
                    try {
                        udp.send(new DatagramPacket(data, data.length, new InetSocketAddress(
                                System.getProperty("tuya.ez.host", "255.255.255.255"), Integer.getInteger("tuya.ez.port", 6669))));
                        while (true) {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            udp.receive(packet);
                            JsonObject answer = JsonParser.parseString(new String(buffer, 0, packet.getLength(),
                                    StandardCharsets.UTF_8)).getAsJsonObject();
                            if (builder.getToken().equals(answer.get("token").getAsString())) {
                                DeviceBean device = new DeviceBean();
                                device.setDevId(answer.get("devId").getAsString());
                                device.setMac(answer.get("mac").getAsString());
                                report(device, null, null);
                                return;
                            }
                        }
                    } catch (IOException e) {
                        if (!udp.isClosed()) {
                            report(null, "1003", "no device activated: " + e.getMessage());
                        }
                    }
                }
            }).start();
        }

        /**
         * onStep is never called here, whereas Tuya's SDK reports intermediate pairing steps
         * through it.
         */
        private void report(final DeviceBean device, final String code, final String message) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        builder.getListener().onActiveSuccess(device);
                        deviceAdded(builder.getToken(), device.getDevId());
                    } else {
                        builder.getListener().onError(code, message);
                    }
                }
            });
        }

        /** The home of the pairing token (its id before the "-") hears of the device. */
        private void deviceAdded(String token, String devId) {
            List<ITuyaHomeStatusListener> listeners;
            synchronized (TuyaHomeSdk.class) {
                List<ITuyaHomeStatusListener> registered = LISTENERS.get(Long.parseLong(token.split("-")[0]));
                listeners = registered == null ? new ArrayList<ITuyaHomeStatusListener>() : new ArrayList<>(registered);
            }
            for (ITuyaHomeStatusListener listener : listeners) {
                listener.onDeviceAdded(devId);
            }
        }

        @Override
        public synchronized void stop() {
            if (socket != null) {
                socket.close();
            }
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}
