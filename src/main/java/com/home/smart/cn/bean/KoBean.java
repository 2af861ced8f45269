/*
 * Meter-box status from the gateway SDK: a status object holding the list of circuits, each with
 * its address, switch state, name and integer readings. setOnoff is the only setter, so a caller
 * can mark a circuit switched without fetching the status again.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Status of a meter box from the gateway SDK (DeviceManager.getDeviceStatus): its circuits.
 */
public class KoBean {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {

        /**
         * Null when the status has no mantuns key.
         */
        private List<MantunsBean> mantuns;

        public List<MantunsBean> getMantuns() {
            return mantuns;
        }

        /**
         * One circuit: address, on/off (0 is off) and its readings.
         */
        public static class MantunsBean {

            /**
             * Identifies the circuit within the box.
             */
            private int addr;
            /**
             * 0 means off; any other value is treated as on.
             */
            private int onoff;
            private String name;
            /**
             * Readings are plain ints; no unit conversion happens here.
             */
            private int current;
            private int power;
            private int leakage_current;
            private int voltage;

            public int getAddr() {
                return addr;
            }

            public int getOnoff() {
                return onoff;
            }

            /**
             * Changes only this object, not the device.
             */
            public void setOnoff(int onoff) {
                this.onoff = onoff;
            }

            public String getName() {
                return name;
            }

            public int getCurrent() {
                return current;
            }

            public int getPower() {
                return power;
            }

            public int getLeakage_current() {
                return leakage_current;
            }

            public int getVoltage() {
                return voltage;
            }
        }
    }
}
