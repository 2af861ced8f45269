package com.raldanor.smarthome.manager;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.model.GroupRequest;
import com.raldanor.smarthome.mqtt.protocol.MessageCodes;

/**
 * Device groups of the logged-in account.
 */
public class GroupManager {

    /**
     * Reply body: {"id":gid} of the new group.
     */
    public static void addDeviceGroup(String name, UCallback callback) {
        // Only the name is sent; the reply carries the gid of the new group.
        MQTTManager.getInstance().send(MessageCodes.CODE_3030, true,
                new GroupRequest(new GroupRequest.DataBean(name)), callback);
    }

    /**
     * Reply body: {"groups":[{"gid":1,"gname":".."}]}.
     */
    public static void getDeviceGroupList(UCallback callback) {
        // No request body.
        MQTTManager.getInstance().send(MessageCodes.CODE_3033, true, null, callback);
    }
}
