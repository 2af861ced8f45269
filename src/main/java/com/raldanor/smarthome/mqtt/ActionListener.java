/*
 * Reports the outcome of asynchronous MQTT connect, disconnect, subscribe and publish calls for
 * one connection. Each instance is built for a single Action, and onSuccess and onFailure switch
 * on it to call the matching private handler. Every handler looks the Connection up again in
 * ConnectionRegistry by the handle captured at construction, then updates its status or appends a
 * log line. Publish and subscribe messages come from string resources filled with the
 * constructor's formatArgs, and a successful connect also subscribes each stored subscription.
 */
package com.raldanor.smarthome.mqtt;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.raldanor.smarthome.R;
import com.raldanor.smarthome.mqtt.internal.ConnectionRegistry;
import com.raldanor.smarthome.mqtt.model.Subscription;
import com.raldanor.smarthome.utils.ToastSingle;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class ActionListener implements IMqttActionListener {

    private static final String TAG = "ActionListener";

    private static final String MAIN_ACTIVITY_CLASS_NAME =
            "org.eclipse.paho.android.sample.activity.MainActivity";

    public enum Action {
        CONNECT,
        DISCONNECT,
        SUBSCRIBE,
        PUBLISH
    }

    private final Context context;
    private final Action action;
    private final Connection connection;
    private final String clientHandle;
    /**
     * Format arguments for the publish and subscribe resource strings; there must be enough of
     * them to fill every placeholder, because Formatter throws when an argument is missing.
     */
    private final String[] formatArgs;

    public ActionListener(Context context, Action action, Connection connection,
            String... formatArgs) {
        // Keeps the application context rather than the caller's, so the listener does not hold on
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.action = action;
        this.connection = connection;
        // The connection id is read once here and is then used as the registry key in every
        // handler.
        this.clientHandle = connection.getConnectionId();
        this.formatArgs = formatArgs;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // All four Action constants have a case, so every success reaches exactly one handler.
        switch (action) {
            case CONNECT:
                onConnectSuccess();
                break;
            case DISCONNECT:
                onDisconnectSuccess();
                break;
            case SUBSCRIBE:
                onSubscribeSuccess();
                break;
            case PUBLISH:
                onPublishSuccess();
                break;
        }
    }

    private void onPublishSuccess() {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        // Casting to Object[] passes the array to getString as the varargs list itself, one
        // element per placeholder.
        String actionTaken = context.getString(R.string.toast_pub_success, (Object[]) formatArgs);
        c.appendLog(actionTaken);
    }

    private void onSubscribeSuccess() {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        String actionTaken = context.getString(R.string.toast_sub_success, (Object[]) formatArgs);
        c.appendLog(actionTaken);
    }

    private void onDisconnectSuccess() {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);

        c.updateConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
        String toast = context.getString(R.string.toast_disconnected);
        c.appendLog(toast);

        Logger.i(c.getConnectionId() + " disconnected.");

        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY_CLASS_NAME);
        intent.putExtra("handle", clientHandle);
    }

    private void onConnectSuccess() {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        c.updateConnectionStatus(Connection.ConnectionStatus.CONNECTED);
        String toast = "Client Connected";
        c.appendLog(toast);

        Logger.i(c.getConnectionId() + " connected.");

        try {
            for (Subscription subscription : connection.getSubscriptions()) {
                // subscribe to all topics when the connection is established
                Logger.i("Auto-subscribing to: " + subscription.getTopic()
                        + "@ QoS: " + subscription.getQos());
                // Topics are subscribed one at a time, and an MqttException on any of them leaves
                // the loop, so later topics stay unsubscribed and only the exception message is
                // logged.
                connection.getClient().subscribe(subscription.getTopic(), subscription.getQos());
            }
        } catch (MqttException e) {
            Logger.e("Failed to Auto-Subscribe: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        switch (action) {
            case CONNECT:
                onConnectFailure(exception);
                break;
            case DISCONNECT:
                onDisconnectFailure(exception);
                break;
            case SUBSCRIBE:
                onSubscribeFailure(exception);
                break;
            case PUBLISH:
                onPublishFailure(exception);
                break;
        }
    }

    private void onPublishFailure(Throwable exception) {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        String actionTaken = context.getString(R.string.toast_pub_failed, (Object[]) formatArgs);
        c.appendLog(actionTaken);
    }

    private void onSubscribeFailure(Throwable exception) {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        String actionTaken = context.getString(R.string.toast_sub_failed, (Object[]) formatArgs);

        c.appendLog(actionTaken);
        // Subscribe failure is the only failure handler that also shows a toast, using the same
        // formatted text it logs.
        ToastSingle.getInstance().showToast(actionTaken);
    }

    private void onDisconnectFailure(Throwable exception) {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        // A failed disconnect still records the connection as DISCONNECTED, the same status that a
        // successful one sets.
        c.updateConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
        String toast = "Disconnect Failed - an error occured";
        c.appendLog(toast);
    }

    private void onConnectFailure(Throwable exception) {
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
        // Connect failure is the only path in this class that sets ERROR.
        c.updateConnectionStatus(Connection.ConnectionStatus.ERROR);
        String toast = "Client failed to connect";
        c.appendLog(toast);
        Logger.d("Client failed to connect");
    }
}
