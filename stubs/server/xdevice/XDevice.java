/*
 * Stand-in for an X series Wi-Fi device (socket, panel) in its pairing mode: it listens for the app's
 * UDP broadcast (at standin.address, port xpower.udp.port, which the app's xpower.udp.host/port point
 * at), keeps the Wi-Fi name and password it is sent, and answers with its MAC: bare to the two-field
 * form (sjap="ssid","pwd"), as {"code":0,"dec":MAC} to the panel's form with a third field. A device
 * already bound to another company (ownerCid set) refuses the panel's form with code 1 and that cid.
 * Run alone: java xdevice.XDevice [MAC]
 */
package xdevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XDevice implements Runnable {

    private static final Pattern SJAP = Pattern.compile("sjap=\"(.*?)\",\"(.*?)\"(,\"(.*?)\")?");

    public final String mac;
    public volatile String ownerCid;
    public volatile String ssid;
    public volatile String password;
    private final DatagramSocket socket;

    public XDevice(String mac) throws IOException {
        this.mac = mac;
        socket = new DatagramSocket(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"),
                Integer.getInteger("xpower.udp.port", 8266)));
        Thread thread = new Thread(this, "xdevice");
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                Matcher sjap = SJAP.matcher(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8));
                if (!sjap.matches()) {
                    continue;
                }
                boolean panel = sjap.group(3) != null;
                String answer;
                if (panel && ownerCid != null) {
                    answer = "{\"code\":1,\"dec\":\"" + ownerCid + "\"}";
                } else {
                    ssid = sjap.group(1);
                    password = sjap.group(2);
                    answer = panel ? "{\"code\":0,\"dec\":\"" + mac + "\"}" : mac;
                }
                System.out.println("xdevice " + mac + ": paired on \"" + sjap.group(1) + "\", answered " + answer);
                byte[] data = answer.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        new XDevice(args.length > 0 ? args[0] : "A0B1C2D3E4F5");
        Thread.currentThread().join();
    }
}
