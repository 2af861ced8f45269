/*
 * Chainable builder whose four fields are private: each setter stores one value and returns this.
 * The fields can be set in any order and in any subset, and unset fields stay null and print as
 * null in toString.
 */
package com.raldanor.smarthome.mqtt.model;

public class GatewayRequest {
    private Integer id;
    private String name;
    private String username;
    private String gateway;

    /**
     * Takes an int but stores an Integer, so id is non-null after this call and null before it.
     */
    public GatewayRequest setId(int id) {
        this.id = id;
        return this;
    }

    public GatewayRequest setName(String name) {
        this.name = name;
        return this;
    }

    public GatewayRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public GatewayRequest setGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }


    @Override
    public String toString() {
        return "GatewayRequest{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", gateway='" + gateway + '\'' +
                '}';
    }
}
