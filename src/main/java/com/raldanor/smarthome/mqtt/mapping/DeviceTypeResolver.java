package com.raldanor.smarthome.mqtt.mapping;

import android.util.SparseIntArray;

import com.raldanor.smarthome.R;
import com.raldanor.smarthome.manager.MQTTManager;
import com.raldanor.smarthome.mqtt.model.DeviceGroup;

/**
 * Names a device's type from the gateway's type code and zone type. Type codes are ZigBee HA
 * device ids (vendor-only devices use 0xFFxx); for IAS zone devices the zone type is the IAS zone
 * type, for door locks and smart plugs it tells the vendor variant apart. The names are the
 * SDK's type strings, the same keys StatusClassHelper uses.
 */
public class DeviceTypeResolver {
    public static final String UNKNOWN = "Unknown";
    private static final int DOOR_LOCK = 0x000A;
    private static final int SMART_PLUG = 0x0051;
    private static final int IAS_ZONE = 0x0402;
    /** Zone type of a face-recognition door lock. */
    private static final int ZONE_FACE_LOCK = 1;
    /** Zone type of the MD (Manton) air switch, as the app sends it in control commands. */
    private static final int ZONE_MD_AIR_SWITCH = 7;

    /**
     * Volatile so the double-checked getInstance never hands out a half-built resolver.
     */
    private static volatile DeviceTypeResolver instance;
    /**
     * Map a type or zone code to a string resource id; SparseIntArray returns 0 for a missing key.
     */
    private final SparseIntArray types = new SparseIntArray();
    private final SparseIntArray iasZones = new SparseIntArray();

    private DeviceTypeResolver() {
        types.put(0x0000, R.string.switch_);
        types.put(0x0001, R.string.level_control_switch);
        types.put(0x0002, R.string.outlet);
        types.put(0x0004, R.string.touch_panel);
        types.put(0x0009, R.string.mobile_outlet);
        types.put(0x0100, R.string.light_switch);
        types.put(0x0101, R.string.dimmable_light);
        types.put(0x0102, R.string.color_dimmable_light);
        types.put(0x0200, R.string.curtain_switch);
        types.put(0x0202, R.string.curtain_motor);
        types.put(0x0203, R.string.automatic_door_controller);
        types.put(0x0302, R.string.humiture_pm25);
        types.put(0x0403, R.string.audible_and_visual_alarm);
        types.put(0xFF00, R.string.pm25);
        types.put(0xFF01, R.string.music_player);

        iasZones.put(0x000D, R.string.ir_sensor);
        iasZones.put(0x0015, R.string.door_sensor);
        iasZones.put(0x0028, R.string.fire_sensor);
        iasZones.put(0x002A, R.string.water_sensor);
        iasZones.put(0x002B, R.string.carbon_monoxide_detector);
        iasZones.put(0x002C, R.string.sos);
        iasZones.put(0x8000, R.string.gas_sensor);
    }

    public static DeviceTypeResolver getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeResolver.class) {
                if (instance == null) {
                    instance = new DeviceTypeResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Never null: codes not in the table give UNKNOWN. The cluster ids are not needed to tell the
     * known types apart, so null is accepted.
     */
    public String getDeviceType(int type, int zonetype, DeviceGroup.DevicesBean.ClusteridBean clusterid) {
        int name;
        if (type == IAS_ZONE) {
            // IAS zone devices are named by zone type alone, e.g. type 0x0402 with zone 0x0015
            // gives door_sensor, with zone 0x0016 UNKNOWN.
            name = iasZones.get(zonetype);
        } else if (type == DOOR_LOCK) {
            // Any zone type other than the face lock is named a smart door lock, so door locks are
            // never UNKNOWN.
            name = zonetype == ZONE_FACE_LOCK ? R.string.face_door_lock : R.string.smart_door_lock;
        } else if (type == SMART_PLUG) {
            // Likewise every other zone type of a smart plug is named a metering socket.
            name = zonetype == ZONE_MD_AIR_SWITCH ? R.string.md_air_switch : R.string.mobile_meter_socket;
        } else {
            name = types.get(type);
        }
        // 0 means no table entry, since resource ids are never 0; the name is read through
        // MQTTManager's context.
        return name == 0 ? UNKNOWN : MQTTManager.getInstance().getContext().getString(name);
    }
}
