package com.raldanor.smarthome.callback;

import com.raldanor.smarthome.mqtt.model.device.Device;

import java.util.List;

/**
 * Answer of a device list request (methods 3004 and 3005), parsed into devices with typed status.
 */
public interface DeviceCallback extends Callback {
    /**
     * Only the success side differs from UCallback: it gets devices instead of JSON text.
     */
    void onSuccess(int errCode, List<Device> devices);
}
