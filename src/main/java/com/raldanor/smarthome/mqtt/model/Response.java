/*
 * Pairs a Head with a body kept as a raw string. Both are fixed at construction and are exposed
 * only through toString.
 */
package com.raldanor.smarthome.mqtt.model;

public class Response {
    private Head head;
    private String body;

    public Response(Head head, String body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public String toString() {
        return "Response{" +
                "head=" + head +
                ", body=" + body +
                '}';
    }
}
