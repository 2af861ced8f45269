/*
 * Maps a panel reply in which rsp holds three keys named "1", "2" and "3", bound by
 * @SerializedName to three fields. _$2Bean and _$3Bean add nothing to _$1Bean, so every key offers
 * the same device type, device name and status getters.
 */
package com.home.smart.cn.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /api/panel/find: the three keys of a panel, keyed "1", "2" and "3".
 */
public class PanalBean {

    /**
     * Null when the reply has no rsp, and each key field is null when its member is absent, so
     * check both before reading a key.
     */
    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    public static class RspBean {

        @SerializedName("1")
        private _$1Bean _$1;
        @SerializedName("2")
        private _$2Bean _$2;
        @SerializedName("3")
        private _$3Bean _$3;

        public _$1Bean get_$1() {
            return _$1;
        }

        public _$2Bean get_$2() {
            return _$2;
        }

        public _$3Bean get_$3() {
            return _$3;
        }

        public static class _$1Bean {

            private String device_type;
            private String device_name;
            private String status;

            public String getDevice_type() {
                return device_type;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * An empty subclass only gives key 2 its own type; its fields and getters all come from
         * _$1Bean.
         */
        public static class _$2Bean extends _$1Bean {
        }

        public static class _$3Bean extends _$1Bean {
        }
    }
}
