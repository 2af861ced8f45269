/*
 * Wraps the gateway requests. Search goes through GatewayScanner's local broadcast. Bind, unbind
 * and list are sent by MQTTManager with a session required, so they fail with the login-required
 * error until a session is stored.
 */
package com.raldanor.smarthome.manager;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.model.GatewayRequest;
import com.raldanor.smarthome.mqtt.protocol.GatewayScanner;
import com.raldanor.smarthome.mqtt.protocol.MessageCodes;

/**
 * Gateways of the logged-in account.
 */
public class GatewayManager {

    /**
     * Looks for gateways on the local Wi-Fi (UDP broadcast); the callback gets one GatewayScan JSON
     * per gateway that answers.
     */
    public static void searchGateway(UCallback callback) {
        GatewayScanner.getInstance().scanGateways(MessageCodes.SCAN_WIFI_COMMAND, callback);
    }

    public static void bindGateway(String gateway, String name, UCallback callback) {
        // The account set on MQTTManager is sent as username. Bind also sends the display name;
        // unbind sends only the gateway id.
        GatewayRequest body = new GatewayRequest().setGateway(gateway).setName(name)
                .setUsername(MQTTManager.getInstance().getAccount());
        MQTTManager.getInstance().send(MessageCodes.CODE_2001, true, body, callback);
    }

    public static void unbindGateway(String gateway, UCallback callback) {
        GatewayRequest body = new GatewayRequest().setGateway(gateway)
                .setUsername(MQTTManager.getInstance().getAccount());
        MQTTManager.getInstance().send(MessageCodes.CODE_2002, true, body, callback);
    }

    /**
     * Reply body: {"gateways":[{"gateway":"..","name":"..","status":0}]}.
     */
    public static void getGatewayList(UCallback callback) {
        // Sent with a null body, so the message carries only the head.
        MQTTManager.getInstance().send(MessageCodes.CODE_2003, true, null, callback);
    }
}
