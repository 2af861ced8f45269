/*
 * Holds one record entry: an addr, an index and a nested Record with type, device type, zone type,
 * alarm value and a long stamp, all reachable through getters and setters. The numeric fields
 * default to zero and record stays null until set.
 */
package com.raldanor.smarthome.mqtt.model.device;

import java.io.Serializable;

public class Records implements Serializable {

    private int addr;
    private int index;
    private Record record;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAddr() {
        return addr;
    }

    public void setAddr(int addr) {
        this.addr = addr;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    /**
     * Static nested, so new Records.Record() works without an outer instance; all five values
     * start at zero.
     */
    static public class Record {

        private int type;
        private int devtype;
        private int zonetype;
        private int alarm;
        private long stamp;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDevtype() {
            return devtype;
        }

        public void setDevtype(int devtype) {
            this.devtype = devtype;
        }

        public int getZonetype() {
            return zonetype;
        }

        public void setZonetype(int zonetype) {
            this.zonetype = zonetype;
        }

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }
    }
}
