/* Stand-in for Tuya's cloud SDK TuyaHomeSdk (not served here): there is no Tuya cloud to reach,
 * so account and home calls answer through their error callback, on the main thread; pairing
 * (activator token, EZ activator) talks to the device itself (see Activator). */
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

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
        /** A pairing token for the home; a device joining with it reports back to this SDK. */
        public void getActivatorToken(long homeId, final ITuyaActivatorGetToken callback) {
            final String token = homeId + "-" + UUID.randomUUID().toString().substring(0, 8);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            });
        }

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

        private void report(final DeviceBean device, final String code, final String message) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        builder.getListener().onActiveSuccess(device);
                    } else {
                        builder.getListener().onError(code, message);
                    }
                }
            });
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
