/*
 * Camera record filled by fastjson through its setters, which bind each JSON key to the field of
 * the same name, so renaming a setter changes which key fills the field. Three static nested
 * classes hold the alarm, work-mode and memory-card sub-objects of the same record. Only status
 * and init are numbers; the other values are kept as the text received.
 */
package com.home.smart.cn.bean;

/**
 * A camera of the camera SDK's device list, parsed with fastjson, so fields have setters.
 */
public class DeviceBean {

    /**
     * The camera identifier, of the same kind as the sid carried in DevInfo for scene runs.
     */
    private String sid;
    private String name;
    private String remark;
    private String version;
    /**
     * Numeric, unlike the string flags below, so it can be compared with == directly.
     */
    private int status;
    /**
     * Also an int; the parser converts the JSON value into it.
     */
    private int init;
    /**
     * Kept as text; compare with equals.
     */
    private String type;
    /**
     * Both addresses are kept as received text; nothing here checks their format.
     */
    private String macAddress;
    private String innerIP;
    /**
     * Each of these flags is a String, so compare them with equals rather than ==, and expect null
     * when the key is absent.
     */
    private String ledStatus;
    private String soundLeadStatus;
    private String showAlarm;
    private String showOffLineModel;
    private String storeStatus;
    private String showLocalStore;
    /**
     * Nested objects stay null when the reply has no matching key, so callers check before reading
     * their fields.
     */
    private AlarmDicBean alarmDic;
    private WorkModeDicBean workModeDic;
    private MemCardDicBean memCardDic;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public void setInnerIP(String innerIP) {
        this.innerIP = innerIP;
    }

    public String getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(String ledStatus) {
        this.ledStatus = ledStatus;
    }

    public String getSoundLeadStatus() {
        return soundLeadStatus;
    }

    public void setSoundLeadStatus(String soundLeadStatus) {
        this.soundLeadStatus = soundLeadStatus;
    }

    public String getShowAlarm() {
        return showAlarm;
    }

    public void setShowAlarm(String showAlarm) {
        this.showAlarm = showAlarm;
    }

    public String getShowOffLineModel() {
        return showOffLineModel;
    }

    public void setShowOffLineModel(String showOffLineModel) {
        this.showOffLineModel = showOffLineModel;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getShowLocalStore() {
        return showLocalStore;
    }

    public void setShowLocalStore(String showLocalStore) {
        this.showLocalStore = showLocalStore;
    }

    public AlarmDicBean getAlarmDic() {
        return alarmDic;
    }

    public void setAlarmDic(AlarmDicBean alarmDic) {
        this.alarmDic = alarmDic;
    }

    public WorkModeDicBean getWorkModeDic() {
        return workModeDic;
    }

    public void setWorkModeDic(WorkModeDicBean workModeDic) {
        this.workModeDic = workModeDic;
    }

    public MemCardDicBean getMemCardDic() {
        return memCardDic;
    }

    public void setMemCardDic(MemCardDicBean memCardDic) {
        this.memCardDic = memCardDic;
    }

    /**
     * Static with an implicit no-arg constructor, which lets the parser create it without a
     * DeviceBean instance.
     */
    public static class AlarmDicBean {

        /**
         * On/off values of the alarm kept as text.
         */
        private String alarmStatus;
        private String alarmSoundStatus;
        /**
         * Start and end of the alarm period as text; no time parsing happens here, so callers
         * convert before comparing.
         */
        private String alarmStartTime;
        private String alarmEndTime;

        public String getAlarmStatus() {
            return alarmStatus;
        }

        public void setAlarmStatus(String alarmStatus) {
            this.alarmStatus = alarmStatus;
        }

        public String getAlarmSoundStatus() {
            return alarmSoundStatus;
        }

        public void setAlarmSoundStatus(String alarmSoundStatus) {
            this.alarmSoundStatus = alarmSoundStatus;
        }

        public String getAlarmStartTime() {
            return alarmStartTime;
        }

        public void setAlarmStartTime(String alarmStartTime) {
            this.alarmStartTime = alarmStartTime;
        }

        public String getAlarmEndTime() {
            return alarmEndTime;
        }

        public void setAlarmEndTime(String alarmEndTime) {
            this.alarmEndTime = alarmEndTime;
        }
    }

    /**
     * Work-mode sub-object; like the other nested classes it needs its setters for the parser to
     * fill it.
     */
    public static class WorkModeDicBean {

        /**
         * Offline-mode flag and picture definition, both as text.
         */
        private String offLineModeStatus;
        private String definition;

        public String getOffLineModeStatus() {
            return offLineModeStatus;
        }

        public void setOffLineModeStatus(String offLineModeStatus) {
            this.offLineModeStatus = offLineModeStatus;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }
    }

    /**
     * Memory-card sub-object; null when the record has none.
     */
    public static class MemCardDicBean {

        /**
         * The card status is text; compare with equals.
         */
        private String sdcardStatus;
        /**
         * Total and available sizes are text; convert them to numbers before subtracting or
         * comparing, since string order differs from numeric order (for example "9" sorts after
         * "10").
         */
        private String sdcardTotal;
        private String sdcardAvailable;

        public String getSdcardStatus() {
            return sdcardStatus;
        }

        public void setSdcardStatus(String sdcardStatus) {
            this.sdcardStatus = sdcardStatus;
        }

        public String getSdcardTotal() {
            return sdcardTotal;
        }

        public void setSdcardTotal(String sdcardTotal) {
            this.sdcardTotal = sdcardTotal;
        }

        public String getSdcardAvailable() {
            return sdcardAvailable;
        }

        public void setSdcardAvailable(String sdcardAvailable) {
            this.sdcardAvailable = sdcardAvailable;
        }
    }
}
