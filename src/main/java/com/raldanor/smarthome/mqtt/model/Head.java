/*
 * Builds the header of a message: a method name, an optional session, a fixed protocol version of
 * "V2.0" and a status of 0. It also holds a timestamp and a ukey derived from that timestamp. All
 * of these are fixed when the object is constructed, because the class has getters but no setters.
 */
package com.raldanor.smarthome.mqtt.model;

import com.raldanor.smarthome.utils.MD5Util;

public class Head {
    private String method;
    private String proto_version = "V2.0";
    private String session;
    private int status = 0;
    private String ts;
    private String ukey;

    public Head(String method, String session) {
        this.method = method;
        this.session = session;
        // The time is taken once, as a decimal string of epoch milliseconds; for example, 1500 ms
        // after the epoch gives "1500".
        this.ts = System.currentTimeMillis() + "";
        // ukey is computed from the same ts string stored above, so the two always belong together
        // within one Head.
        this.ukey = MD5Util.getUkey(ts);
    }

    /**
     * Delegates with a null session, for methods called without one.
     */
    public Head(String method) {
        this(method, null);
    }

    public String getUkey() {
        return ukey;
    }

    public String getMethod() {
        return method;
    }

    public int getStatus() {
        return status;
    }

    public String getTs() {
        return ts;
    }

    public String getSession() {
        return session;
    }

    @Override
    public String toString() {
        return "Head{" +
                "method='" + method + '\'' +
                ", proto_version='" + proto_version + '\'' +
                ", session='" + session + '\'' +
                ", status=" + status +
                ", ts='" + ts + '\'' +
                ", ukey='" + ukey + '\'' +
                '}';
    }
}
