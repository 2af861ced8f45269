/*
 * Stand-in for a Tuya Wi-Fi device in EZ pairing mode: it listens (at standin.address, port
 * tuya.ez.port, which the Tuya SDK stand-in's broadcast is pointed at) for "ez={ssid,password,token}",
 * keeps the Wi-Fi and the token (its home) it was given and answers {"devId","mac","token"}.
 * Run alone: java tuyadevice.TuyaDevice [DEVID MAC]
 */
package tuyadevice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TuyaDevice implements Runnable {

    public final String devId;
    public final String mac;
    public volatile String ssid;
    public volatile String token;
    private final DatagramSocket socket;

    public TuyaDevice(String devId, String mac) throws IOException {
        this.devId = devId;
        this.mac = mac;
        socket = new DatagramSocket(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"),
                Integer.getInteger("tuya.ez.port", 6669)));
        Thread thread = new Thread(this, "tuyadevice");
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                String text = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!text.startsWith("ez=")) {
                    continue;
                }
                JsonObject ez = JsonParser.parseString(text.substring(3)).getAsJsonObject();
                ssid = ez.get("ssid").getAsString();
                token = ez.get("token").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("devId", devId);
                answer.addProperty("mac", mac);
                answer.addProperty("token", token);
                System.out.println("tuyadevice " + mac + ": paired on \"" + ssid + "\", answered " + answer);
                byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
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
        new TuyaDevice(args.length > 1 ? args[0] : "6c1f2a3b4c5d6e7f8a9b", args.length > 1 ? args[1] : "10:52:1c:aa:bb:cc");
        Thread.currentThread().join();
    }
}
