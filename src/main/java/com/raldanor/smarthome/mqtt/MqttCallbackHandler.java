/*
 * Receives connection-loss and message events for the client registered under one handle. A lost
 * connection with a non-null cause is marked DISCONNECTED, and a ReconnectTask is posted to the
 * handler, retrying every two seconds until the client reports connected or connect throws.
 * Incoming messages go to the Connection's handleMessage first and are then appended to its log.
 */
package com.raldanor.smarthome.mqtt;

import android.content.Context;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.raldanor.smarthome.R;
import com.raldanor.smarthome.mqtt.internal.ConnectionRegistry;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Mqtt回调
 */
public class MqttCallbackHandler implements MqttCallback {

    private static final String TAG = "MqttCallbackHandler";

    private static final String MAIN_ACTIVITY_CLASS_NAME =
            "org.eclipse.paho.android.sample.activity.MainActivity";
    private final Context context;
    private final String clientHandle;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs this object; that
     * thread must have a Looper, or the constructor throws.
     */
    Handler handler = new Handler();

    public MqttCallbackHandler(Context context, String clientHandle) {
        this.context = context.getApplicationContext();
        this.clientHandle = clientHandle;
    }

    @Override
    public void connectionLost(final Throwable cause) {
        // A null cause skips both the status change and the reconnect.
        if (cause != null) {
            Logger.d("Connection Lost: " + cause.getMessage());
            Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);
            c.updateConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
            String message = context.getString(R.string.connection_lost, c.getClientId(), c.getHost());
            // 断线重连，间隔为2秒
            handler.postDelayed(new ReconnectTask(c), 2000);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Logger.json(message.toString());
        Connection c = ConnectionRegistry.getInstance(context).getConnection(clientHandle);

        c.handleMessage(topic, message);
        // The payload bytes are decoded with the platform default charset.
        String messageString = context.getString(R.string.messageRecieved, new String(message.getPayload()),
                topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained());
        c.appendLog(messageString);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * 断线重连，每隔2秒任务
     */
    public class ReconnectTask implements Runnable {
        Connection mConnection;

        ReconnectTask(Connection connection) {
            mConnection = connection;
        }

        @Override
        public void run() {
            try {
                mConnection.getClient().connect(mConnection.getConnectOptions());
                Logger.d("connectionLostThread...ing...!");
                // The task reposts itself only when the client is still not connected right after
                // connect returns. An MqttException is printed and ends the retries, because
                // nothing reposts the task in that case.
                if (!mConnection.getClient().isConnected()) {
                    handler.postDelayed(this, 2 * 1000);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
}
