/*
 * Stand-in for the push server of the app's long TCP link (MainActivity's NettyClient, address set by
 * -Dsmarthome.tcp.host): a plain TCP server on this machine's port 8282. Each client gets, as it
 * connects, the message {"type":"init","client_id":ID}, with which the app binds the link to its user
 * at the cloud (/api/gatewayW/bind). What clients send is printed.
 */
package tcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TcpServer {

    private final ServerSocket server;
    private final List<String> clientIds = new ArrayList<String>();
    private final List<Socket> clients = new ArrayList<Socket>();

    public TcpServer(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), port));
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        serve(server.accept());
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "tcp-standin").start();
    }

    private void serve(final Socket socket) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        OutputStream out = socket.getOutputStream();
        out.write(("{\"type\":\"init\",\"client_id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        out.flush();
        synchronized (this) {
            clients.add(socket);
            clientIds.add(id);
        }
        System.out.println("tcp: client " + id + " connected");
        new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    InputStream in = socket.getInputStream();
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        System.out.println("tcp: received " + new String(buffer, 0, n, StandardCharsets.UTF_8));
                    }
                } catch (IOException closed) {
                    // client gone
                }
            }
        }).start();
    }

    /** The client id handed out last, or null. */
    public synchronized String lastClientId() {
        return clientIds.isEmpty() ? null : clientIds.get(clientIds.size() - 1);
    }

    /** Drops the connected clients, as a server restart would. */
    public synchronized void drop() throws IOException {
        for (Socket socket : clients) {
            socket.close();
        }
        clients.clear();
    }

    public void stop() throws IOException {
        server.close();
        drop();
    }

    public static void main(String[] args) throws IOException {
        new TcpServer(8282);
        System.out.println("tcp: listening on port 8282");
    }
}
