/*
 * A pair of a type code and a long value with chained setters that return this; a new Time has
 * both fields at 0 until setType and setValue are called.
 */
package com.raldanor.smarthome.mqtt.model.device;

public class Time {
    private int type;
    private long value;

    public Time() {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Time setType(int type) {
        this.type = type;
        return this;
    }

    public long getValue() {
        return value;
    }

    public Time setValue(long value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "Time{" +
                "type=" + type +
                ",value=" + value +
                '}';
    }
}
