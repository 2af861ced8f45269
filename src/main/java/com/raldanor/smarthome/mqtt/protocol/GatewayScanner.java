/*
 * Finds gateways on the local WiFi network by UDP broadcast. scanGateways reads the WiFi gateway
 * address from DHCP, builds a JSON request whose head carries the given command, and sends it on a
 * new thread to port 8977 at the subnet's .255 address. Each reply's body object is parsed into a
 * GatewayScan and passed back as JSON through the callback, so the callback runs on that
 * background thread.
 */
package com.raldanor.smarthome.mqtt.protocol;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.MQTTManager;
import com.raldanor.smarthome.mqtt.model.GatewayScan;
import com.raldanor.smarthome.mqtt.model.Head;
import com.raldanor.smarthome.mqtt.model.Request;
import com.raldanor.smarthome.utils.GsonUtil;
import com.raldanor.smarthome.utils.JSONUtils;
import com.raldanor.smarthome.utils.ToastSingle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 网关扫描
 */
public class GatewayScanner {
    private static volatile GatewayScanner instance;
    private GatewayScanner() {}
    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static GatewayScanner getInstance() {
        if (instance == null) {
            synchronized (GatewayScanner.class) {
                if (instance == null) {
                    instance = new GatewayScanner();
                }
            }
        }
        return instance;
    }

    public void scanGateways(String scanWifiCommand, final UCallback callback) {
        final String ipAddress = getWifiGatewayAddress();
        // An empty address means WiFi is not enabled; the scan stops after the toast, and the
        // callback is never called.
        if (TextUtils.isEmpty(ipAddress)) {
            ToastSingle.getInstance().showToast("当前没有连接WiFi");
            return;
        }
        Head mHead = new Head(scanWifiCommand);
        Request mRequest = new Request<>(mHead, null, null);
        final String json = GsonUtil.toJson(mRequest);
        final byte[] requestBytes = json.getBytes(Charset.forName("utf-8"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress mInetAddress = null;
                DatagramSocket mSocket = null;
                try {
                    // 去掉IP最后一个点
                    int i = ipAddress.lastIndexOf(".");
                    String substring = ipAddress.substring(0, i);
                    String broadIp = substring + ".255";
                    mInetAddress = InetAddress.getByName(broadIp);

                    DatagramPacket request = new DatagramPacket(requestBytes, requestBytes.length, mInetAddress, 8977);
                    // 接收数据
                    byte[] replyMsg = new byte[1024];
                    DatagramPacket reply = new DatagramPacket(replyMsg, replyMsg.length);
                    // udp数据传输
                    mSocket = new DatagramSocket();
                    // 等待时间 5 seconds
                    mSocket.setSoTimeout(5000);
                    mSocket.send(request); // 发送UDP数据包
                    // 等待网关回复
                    while (true) {
                        // The loop has no break and ends only on an exception. Normally that is
                        // the timeout's SocketTimeoutException, an IOException caught below, after
                        // which finally closes the socket.
                        mSocket.receive(reply);
                        if (reply.getData().length > 0) {
                            KLog.d("Client", "Received: " + new String(reply.getData(), 0, reply.getLength(), "utf-8") + "receivePacket.getLength()=  " + reply.getLength());
                            // Only the reply's body object is kept, with an empty JSONObject given
                            // to JSONUtils as the default; the parsed bean is serialized again
                            // before it reaches the callback with code 0.
                            GatewayScan mGatewayScan = GsonUtil.fromJsonToBean(JSONUtils.getJSONObject(new String(reply.getData(), 0, reply.getLength(), "utf-8"), "body", new JSONObject()).toString(), GatewayScan.class);
                            callback.onSuccess(0, GsonUtil.toJson(mGatewayScan));
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (mSocket != null) {
                        mSocket.close();
                    }
                }
            }
        }).start();
    }

    /**
     * 获取wifi网关地址
     */
    private String getWifiGatewayAddress() {
        WifiManager wifi = (WifiManager) MQTTManager.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int state = wifi.getWifiState();
        // Any WiFi state other than enabled, including enabling, returns an empty string.
        if(state == wifi.WIFI_STATE_ENABLED){  //Wifi已开启的情况下
            DhcpInfo dhcpInfo = wifi.getDhcpInfo();
            String gateway= intToIpAddress(dhcpInfo.gateway);
            return gateway;
        }else{ //Wifi未开启的情况下
            return "";
        }
    }

    /**
     * int到String的IP
     */
    private static String intToIpAddress(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
