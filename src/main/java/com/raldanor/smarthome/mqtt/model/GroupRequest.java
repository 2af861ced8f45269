/*
 * Wraps one DataBean that carries a group id, a group name, or both. The choice of DataBean
 * constructor decides which of the two is filled in.
 */
package com.raldanor.smarthome.mqtt.model;

public class GroupRequest {
    public DataBean data;

    public static class DataBean {
        public Integer id;
        public String name;


        /**
         * Each of the three constructors leaves unset whatever it does not receive. A bare null
         * argument matches both one-argument constructors and does not compile without a cast.
         */
        public DataBean(Integer id) {
            this.id = id;
        }

        public DataBean(String name) {
            this.name = name;
        }

        public DataBean(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public GroupRequest(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GroupRequest{" +
                "data=" + data +
                '}';
    }
}
