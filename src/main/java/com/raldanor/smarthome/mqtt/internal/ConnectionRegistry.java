package com.raldanor.smarthome.mqtt.internal;

import android.content.Context;

import com.raldanor.smarthome.mqtt.Connection;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide connections, looked up by their connection id (the client handle).
 */
public class ConnectionRegistry {
    private static ConnectionRegistry instance;
    private final Map<String, Connection> connections = new HashMap<>();

    private ConnectionRegistry() {
    }

    /**
     * Synchronized so concurrent first calls still share one registry.
     */
    public static synchronized ConnectionRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionRegistry();
        }
        return instance;
    }

    /**
     * Null when no connection was added under this handle.
     */
    public Connection getConnection(String handle) {
        return connections.get(handle);
    }

    /**
     * Replaces an earlier connection with the same id.
     */
    public void addConnection(Connection connection) {
        // The key comes from the connection itself, so it must have its id before it is added.
        connections.put(connection.getConnectionId(), connection);
    }
}
