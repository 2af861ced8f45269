/*
 * Maps a device-type name to the Status subclass that models that type's state, so callers can
 * pick a class for a device from its type string. The map is filled once in the private
 * constructor from string resources resolved through the context held by MQTTManager. getInstance
 * creates the helper lazily on first use. Lookups are by exact string, so type names must match
 * those resources as they resolved at that first call.
 */
package com.raldanor.smarthome.mqtt.model.device;

import android.content.Context;
import android.util.ArrayMap;

import com.raldanor.smarthome.R;
import com.raldanor.smarthome.manager.MQTTManager;

/**
 * 功 能：创建实体类
 */
public class StatusClassHelper {

    /**
     * volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built helper.
     */
    private static volatile StatusClassHelper instance;
    private final ArrayMap<String, Class<? extends Device.Status>> mStatusClasses;

    private StatusClassHelper() {
        mStatusClasses = new ArrayMap<>();
        // MQTTManager must already hold a context before the first getInstance, since every key
        // below is read from it.
        Context context = MQTTManager.getInstance().getContext();

        // Several types share one class; for example, dimmable light, level control switch and
        // curtain switch all map to StatusLevel. If two resources resolve to the same text, the
        // later put replaces the earlier one.
        mStatusClasses.put(context.getString(R.string.light_switch), StatusOnOff.class);
        mStatusClasses.put(context.getString(R.string.switch_), StatusLevel.class);//智能开关十距控制
        mStatusClasses.put(context.getString(R.string.dimmable_light), StatusLevel.class);
        mStatusClasses.put(context.getString(R.string.level_control_switch), StatusLevel.class);

        mStatusClasses.put(context.getString(R.string.outlet), StatusOnOff.class);
        mStatusClasses.put(context.getString(R.string.mobile_outlet), StatusOnOff.class);

        mStatusClasses.put(context.getString(R.string.touch_panel), StatusOnOff.class);

        mStatusClasses.put(context.getString(R.string.audible_and_visual_alarm), StatusOnOff.class);//智能声光控制
        mStatusClasses.put(context.getString(R.string.curtain_motor), StatusOnOff.class);//窗帘电机十距控制
        mStatusClasses.put(context.getString(R.string.color_dimmable_light), StatusColorLamp.class);

        mStatusClasses.put(context.getString(R.string.humiture_pm25), StatusValue.class);
        mStatusClasses.put(context.getString(R.string.pm25), StatusValue.class);

        mStatusClasses.put(context.getString(R.string.curtain_switch), StatusLevel.class);
        mStatusClasses.put(context.getString(R.string.automatic_door_controller), StatusLevel.class);

        mStatusClasses.put(context.getString(R.string.music_player), StatusMusic.class);

        // 传感器 报警类的 使用同一样的
        mStatusClasses.put(context.getString(R.string.door_sensor), StatusAlert.class);
        mStatusClasses.put(context.getString(R.string.fire_sensor), StatusAlert.class);
        mStatusClasses.put(context.getString(R.string.water_sensor), StatusAlert.class);
        mStatusClasses.put(context.getString(R.string.gas_sensor), StatusAlert.class);
        mStatusClasses.put(context.getString(R.string.ir_sensor), StatusAlert.class);
        mStatusClasses.put(context.getString(R.string.sos), StatusAlert.class);

        mStatusClasses.put(context.getString(R.string.md_air_switch), StatusMDOnOff.class);//智能空开

        mStatusClasses.put(context.getString(R.string.smart_door_lock), StatusSOBOnOff.class);//智能门锁

        mStatusClasses.put(context.getString(R.string.mobile_meter_socket), StatusOnOff.class);//mantuns 插座

        mStatusClasses.put(context.getString(R.string.carbon_monoxide_detector), StatusAlert.class);//一氧化碳 检测器

        mStatusClasses.put(context.getString(R.string.face_door_lock), StatusFaceDoor.class);//刷脸门锁
    }

    public static StatusClassHelper getInstance() {
        if (instance == null) {
            synchronized (StatusClassHelper.class) {
                if (instance == null) {
                    instance = new StatusClassHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a type with no entry, so callers need a fallback for unknown devices.
     */
    public Class<? extends Device.Status> getStatusClassType(String type) {
        return mStatusClasses.get(type);
    }

}
