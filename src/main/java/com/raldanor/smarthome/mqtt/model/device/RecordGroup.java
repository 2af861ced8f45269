package com.raldanor.smarthome.mqtt.model.device;

import java.util.List;

/**
 * The alarm records of one query; toString gives the JSON text {"data":[...]} handed to the app.
 */
public class RecordGroup {
    private List<DeviceRecord> data;

    public void setData(List<DeviceRecord> data) {
        this.data = data;
    }

    /**
     * Each record prints itself as a JSON object, so the list prints as a JSON array.
     */
    @Override
    public String toString() {
        // Unset data prints {"data":null}; an empty list prints {"data":[]}.
        return "{\"data\":" + data + "}";
    }
}
