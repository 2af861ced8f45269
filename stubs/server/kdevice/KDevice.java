/*
 * Stand-in for a K series Wi-Fi plug in smartconfig mode (at standin.address). On UDP port 15000 it
 * reads the pairing packets' lengths as smartplug.JniC's stand-in codes them (256 + count, then
 * each byte + 1) and keeps the BSSID and password they carry: it has joined. From then on it answers
 * the app's heartbeats on UDP port 27431 with "config%MAC%DEVPASSWORD%STATUS#HARDWARE" (hardware
 * "hv1" is a mini, "x#pro#y" a k2pro).
 * Run alone: java kdevice.KDevice [MAC DEVPASSWORD HARDWARE]
 */
package kdevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class KDevice {

    public final String mac;
    public final String devPassword;
    public final String hardware;
    public volatile String bssid;
    public volatile String password;
    private final DatagramSocket config;
    private final DatagramSocket heart;

    public KDevice(String mac, String devPassword, String hardware) throws IOException {
        this.mac = mac;
        this.devPassword = devPassword;
        this.hardware = hardware;
        String address = System.getProperty("standin.address", "127.0.0.1");
        config = new DatagramSocket(new InetSocketAddress(address, 15000));
        heart = new DatagramSocket(new InetSocketAddress(address, 27431));
        start(new Runnable() {
            public void run() {
                readConfig();
            }
        });
        start(new Runnable() {
            public void run() {
                answerHeartbeats();
            }
        });
    }

    private static void start(Runnable work) {
        Thread thread = new Thread(work, "kdevice");
        thread.setDaemon(true);
        thread.start();
    }

    private void readConfig() {
        byte[] buffer = new byte[512];
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int left = -1;
        while (password == null) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                config.receive(packet);
            } catch (IOException e) {
                return;
            }
            int length = packet.getLength();
            if (length > 256) {
                payload.reset();
                left = length - 256;
            } else if (left > 0) {
                payload.write(length - 1);
                if (--left == 0) {
                    String[] fields = new String(payload.toByteArray(), StandardCharsets.UTF_8).split("%");
                    bssid = fields[0];
                    password = fields[1];
                    System.out.println("kdevice " + mac + ": paired on the network of BSSID " + bssid
                            + ", answers heartbeats with config%" + mac + "%" + devPassword + "%on#" + hardware);
                }
            }
        }
    }

    private void answerHeartbeats() {
        byte[] buffer = new byte[512];
        while (!heart.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                heart.receive(packet);
                if (password != null) {
                    byte[] data = ("config%" + mac + "%" + devPassword + "%on#" + hardware).getBytes(StandardCharsets.UTF_8);
                    heart.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() {
        config.close();
        heart.close();
    }

    public static void main(String[] args) throws Exception {
        new KDevice(args.length > 2 ? args[0] : "28D98A0B1C2D", args.length > 2 ? args[1] : "k9x2", args.length > 2 ? args[2] : "hv1");
        Thread.currentThread().join();
    }
}
