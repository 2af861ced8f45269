/*
 * Stand-in for the push server of the app's long TCP link (MainActivity's NettyClient, address set by
 * -Dsmarthome.tcp.host): a plain TCP server on this machine's port 8282. Each client gets, as it
 * connects, the message {"type":"init","client_id":ID}, with which the app binds the link to its user
 * at the cloud (/api/gatewayW/bind), and {"type":"ping"} every 30 seconds. The cloud stand-in hands
 * what it pushes to one client by POST http://ADDRESS:8283/push?client_id=ID (the message as the
 * body; 404 for a client not connected). What clients send is printed.
 */
package tcp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TcpServer {

    private final ServerSocket server;
    private final HttpServer pushes;
    private final Timer pings = new Timer("tcp-standin-ping", true);
    /** The connected clients by their ids, in the order they came. */
    private final Map<String, Socket> clients = new LinkedHashMap<String, Socket>();
    private String lastClientId;

    /** Listens on port for clients and on port + 1 for the cloud's pushes. */
    public TcpServer(int port) throws IOException {
        String address = System.getProperty("standin.address", "127.0.0.1");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        pushes = HttpServer.create(new InetSocketAddress(address, port + 1), 0);
        pushes.createContext("/push", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String id = query.startsWith("client_id=") ? query.substring(10) : "";
                boolean sent = send(id, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(sent ? 200 : 404, -1);
                exchange.close();
            }
        });
        pushes.start();
        pings.schedule(new TimerTask() {
            public void run() {
                for (String id : ids()) {
                    send(id, "{\"type\":\"ping\"}");
                }
            }
        }, 30000, 30000);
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
        socket.setTcpNoDelay(true);
        synchronized (this) {
            clients.put(id, socket);
            lastClientId = id;
        }
        send(id, "{\"type\":\"init\",\"client_id\":\"" + id + "\"}");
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

    /**
     * Sends one message to a client; false if it is not connected. The app reads each arrival as one
     * message, so messages to a client go one at a time with a pause between them.
     */
    private boolean send(String id, String message) {
        Socket socket;
        synchronized (this) {
            socket = clients.get(id);
        }
        if (socket == null) {
            return false;
        }
        synchronized (socket) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(message.getBytes(StandardCharsets.UTF_8));
                out.flush();
                System.out.println("tcp: sent " + id + " " + message);
                Thread.sleep(100);
                return true;
            } catch (IOException | InterruptedException e) {
                synchronized (this) {
                    clients.remove(id);
                }
                return false;
            }
        }
    }

    private synchronized ArrayList<String> ids() {
        return new ArrayList<String>(clients.keySet());
    }

    /** The client id handed out last, or null. */
    public synchronized String lastClientId() {
        return lastClientId;
    }

    /** Drops the connected clients, as a server restart would. */
    public synchronized void drop() throws IOException {
        for (Socket socket : clients.values()) {
            socket.close();
        }
        clients.clear();
    }

    public void stop() throws IOException {
        pings.cancel();
        pushes.stop(0);
        server.close();
        drop();
    }

    public static void main(String[] args) throws IOException {
        new TcpServer(8282);
        System.out.println("tcp: listening on port 8282, pushes from the cloud on port 8283");
    }
}
