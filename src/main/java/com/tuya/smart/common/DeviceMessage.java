/*
 * Mutable holder for one device message: device and user identifiers, a local key, an untyped
 * payload and three integer fields. Every setter returns the same instance, so a message can be
 * built in one chained expression. A field never set reads as null for references or zero for
 * ints.
 */
package com.tuya.smart.common;

public class DeviceMessage {
    private String devId;
    /**
     * Kept as Object with no type check, so readers must cast it to whatever type the sender
     * stored.
     */
    private Object data;
    private String lpv;
    private String localKey;
    private String uid;
    private int frameType;
    private int sequence;
    private int flags;

    public DeviceMessage() {
    }

    public int getFrameType() {
        return this.frameType;
    }

    /**
     * Stores the int as given; no range check is made, so any value is accepted.
     */
    public DeviceMessage setFrameType(int frameTypeEnum) {
        this.frameType = frameTypeEnum;
        return this;
    }

    public String getDevId() {
        return this.devId;
    }

    public DeviceMessage setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public Object getData() {
        return this.data;
    }

    public DeviceMessage setData(Object data) {
        this.data = data;
        return this;
    }

    public String getLpv() {
        return this.lpv;
    }

    public DeviceMessage setLpv(String lpv) {
        this.lpv = lpv;
        return this;
    }

    public String getLocalKey() {
        return this.localKey;
    }

    public DeviceMessage setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public String getUid() {
        return this.uid;
    }

    public DeviceMessage setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getSequence() {
        return this.sequence;
    }

    /**
     * Stored as passed and never incremented here; the caller picks the value.
     */
    public DeviceMessage setSequence(int o) {
        this.sequence = o;
        return this;
    }

    public int getFlags() {
        return this.flags;
    }

    public DeviceMessage setFlags(int s) {
        this.flags = s;
        return this;
    }
}
