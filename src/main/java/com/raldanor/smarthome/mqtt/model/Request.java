/*
 * Generic envelope that pairs a Head with a body of type B and a callback of type C. The fields
 * are private and only have getters, so the three references are fixed after construction.
 */
package com.raldanor.smarthome.mqtt.model;

public class Request<B, C> {
    private Head head;
    private B body;
    private C callback;

    public Request(Head head, B body, C callback) {
        this.head = head;
        this.body = body;
        this.callback = callback;
    }

    public Head getHead() {
        return head;
    }

    public B getBody() {
        return body;
    }

    public C getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "Request{" +
                "head=" + head +
                ", body=" + body +
                '}';
    }
}
