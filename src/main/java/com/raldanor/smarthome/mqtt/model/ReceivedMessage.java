package com.raldanor.smarthome.mqtt.model;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A message that arrived on a topic, as kept in a connection's received list.
 */
public class ReceivedMessage {
    private final String topic;
    /**
     * The topic is kept here because a Paho MqttMessage does not carry it.
     */
    private final MqttMessage message;

    public ReceivedMessage(String topic, MqttMessage message) {
        this.topic = topic;
        this.message = message;
    }
}
