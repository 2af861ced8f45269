/*
 * Nested holder for a push message. The outer class carries pushCcuId, pushMsgId, pushMsgType,
 * type and a PushMsgBean. PushMsgBean carries its own pushMsgType and a list of NewDevicesBean.
 * Each NewDevicesBean has an id, a type, a StatusBean and an ExtraInfoBean. Every class has only
 * the implicit no-argument constructor, so instances are filled through setters. Any reference
 * field never set stays null, and any number or flag never set stays zero or false.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class CCuBindBean {

    private String pushCcuId;
    private PushMsgBean pushMsg;
    private String pushMsgId;
    /**
     * Separate from PushMsgBean's own pushMsgType; nothing keeps the two values in sync.
     */
    private String pushMsgType;
    /**
     * Independent of NewDevicesBean's type field, even though both share the same name.
     */
    private String type;

    public String getPushCcuId() {
        return pushCcuId;
    }

    public void setPushCcuId(String pushCcuId) {
        this.pushCcuId = pushCcuId;
    }

    public PushMsgBean getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsgBean pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushMsgId() {
        return pushMsgId;
    }

    public void setPushMsgId(String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public String getPushMsgType() {
        return pushMsgType;
    }

    public void setPushMsgType(String pushMsgType) {
        this.pushMsgType = pushMsgType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Inner payload of the push. Reach it through getPushMsg, which returns null if it was never
     * set.
     */
    public static class PushMsgBean {

        private String pushMsgType;
        /**
         * The getter returns this stored list itself, so changes a caller makes to it show up
         * here. The field is null until setNewDevices is called.
         */
        private List<NewDevicesBean> newDevices;

        public String getPushMsgType() {
            return pushMsgType;
        }

        public void setPushMsgType(String pushMsgType) {
            this.pushMsgType = pushMsgType;
        }

        public List<NewDevicesBean> getNewDevices() {
            return newDevices;
        }

        public void setNewDevices(List<NewDevicesBean> newDevices) {
            this.newDevices = newDevices;
        }

        /**
         * One reported device. Its status and extraInfo are separate objects and may each be null
         * independently.
         */
        public static class NewDevicesBean {

            private ExtraInfoBean extraInfo;
            /**
             * A plain int, so an entry never given an id reads 0.
             */
            private int id;
            private StatusBean status;
            private String type;

            public ExtraInfoBean getExtraInfo() {
                return extraInfo;
            }

            public void setExtraInfo(ExtraInfoBean extraInfo) {
                this.extraInfo = extraInfo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public StatusBean getStatus() {
                return status;
            }

            public void setStatus(StatusBean status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Device state flags. lightOn, load and on default to false when unset, while
             * onlineState is a free string that stays null until set.
             */
            public static class StatusBean {

                private boolean lightOn;
                private boolean load;
                private boolean on;
                private String onlineState;

                public boolean isLightOn() {
                    return lightOn;
                }

                public void setLightOn(boolean lightOn) {
                    this.lightOn = lightOn;
                }

                public boolean isLoad() {
                    return load;
                }

                public void setLoad(boolean load) {
                    this.load = load;
                }

                public boolean isOn() {
                    return on;
                }

                public void setOn(boolean on) {
                    this.on = on;
                }

                public String getOnlineState() {
                    return onlineState;
                }

                public void setOnlineState(String onlineState) {
                    this.onlineState = onlineState;
                }
            }

            /**
             * Addressing details for a device: its own mac, a gwMac string and an int channel that
             * reads 0 if unset.
             */
            public static class ExtraInfoBean {

                private String mac;
                private int channel;
                private String gwMac;

                public String getMac() {
                    return mac;
                }

                public void setMac(String mac) {
                    this.mac = mac;
                }

                public int getChannel() {
                    return channel;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }

                public String getGwMac() {
                    return gwMac;
                }

                public void setGwMac(String gwMac) {
                    this.gwMac = gwMac;
                }
            }
        }
    }
}
