/*
 * Contract for a gateway manager that is set up and released with an Android Context. It registers
 * gateways, scenes, schedules, meshes, rooms and zones, and can remove some of them again.
 * Gateways can be bound, cleared, listed or looked up by gateway id. Messages, commands or raw
 * typed bytes are sent through it, each reporting its outcome to an IResultCallback.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface GatewayManager2 {
    void init(Context context);

    void addGateway(HgwBean gateway);

    void addScene(SceneBean scene);

    void addSchedule(ScheduleBean schedule);

    void addMesh(MeshBean mesh);

    void addRoom(RoomBean room);

    void addZone(ZoneBean zone);

    void sendMessage(DeviceMessage message, IResultCallback callback);

    void sendCommand(DeviceCommand command, IResultCallback callback);

    void sendRaw(String devId, int type, byte[] data, IResultCallback callback);

    void bindGateway(String gwId, HgwBean gateway);

    void release(Context context);

    void removeSchedule(ScheduleBean schedule);

    void removeMesh(MeshBean mesh);

    void removeGateway(String gwId);

    List<HgwBean> getGateways();

    void clearGateway(String gwId);

    HgwBean findGateway(String gwId);
}
