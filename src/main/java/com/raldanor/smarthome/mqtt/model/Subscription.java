package com.raldanor.smarthome.mqtt.model;

/**
 * One topic subscription of a connection with its QoS and the id it is persisted under.
 */
public class Subscription {
    private final String topic;
    private final int qos;
    /**
     * 0 until setPersistenceId stores the id from SubscriptionPersistence, whose ids start at 1.
     */
    private long persistenceId;

    public Subscription(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }

    public long getPersistenceId() {
        return persistenceId;
    }

    public void setPersistenceId(long persistenceId) {
        this.persistenceId = persistenceId;
    }

    @Override
    public String toString() {
        // The persistence id is left out, so only topic and QoS show.
        return "Subscription{" +
                "topic='" + topic + '\'' +
                ", qos=" + qos +
                '}';
    }
}
