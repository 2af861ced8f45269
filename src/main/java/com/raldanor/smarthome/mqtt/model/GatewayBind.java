/*
 * Bundles a username and password with a list of gateways, each given as a gateway string and a
 * name. Both the outer object and its nested GatewaysBean entries are set only through their
 * constructors, and the public fields can be reassigned afterwards.
 */
package com.raldanor.smarthome.mqtt.model;

import java.util.List;

public class GatewayBind {
    public String username;
    public String password;
    public List<GatewaysBean> gateways;

    /**
     * The list is stored by reference, so later changes the caller makes to it show up here;
     * passing null leaves gateways null.
     */
    public GatewayBind(String username, String password, List<GatewaysBean> gateways) {
        this.username = username;
        this.password = password;
        this.gateways = gateways;
    }

    public static class GatewaysBean {
        /**
         * gateway : b8bTvauE
         * name : ???
         */

        public String gateway;
        public String name;

        /**
         * Either argument may be null, and it then prints as 'null' in toString.
         */
        public GatewaysBean(String gateway, String name) {
            this.gateway = gateway;
            this.name = name;
        }

        @Override
        public String toString() {
            return "GatewaysBean{" +
                    "gateway='" + gateway + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GatewayBind{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", gateways=" + gateways +
                '}';
    }
}
