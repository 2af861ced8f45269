/*
 * Turns a pushed alarm's bitmask into a display string. The device type resolved by
 * DeviceTypeResolver picks one of two paths. The MD air switch path lists a text for each set bit
 * from MD_ALARMS. Every other type uses a per-type table of texts for bits 0 and 1, plus shared
 * texts for bits 3, 6 and 7. Types are matched by comparing the resolved name with string
 * resources, so the resolver's names and those resources must agree.
 */
package com.raldanor.smarthome.manager;

import android.content.Context;
import android.content.res.Resources;

import com.raldanor.smarthome.R;
import com.raldanor.smarthome.mqtt.mapping.DeviceTypeResolver;

/**
 * Alarm texts for pushed alarms, worded like the alarm records Connection builds.
 */
public class DeviceTypeManager {
    /** Texts of the MD air switch's alarm bits 0 to 15; bit 11 has none. */
    private static final String[] MD_ALARMS = {"短路报警", "浪涌报警", "过载报警", "温度报警", "漏电报警",
            "过流报警", "过压报警", "漏电保护功能正常", "无意义", "打火报警", "欠压报警", null,
            "过压预警", "欠压预警", "漏电预警", "电流预警"};

    /**
     * Returns "device name:alarm text", always with a text after the colon: the bits of alarm that
     * say nothing for this type give the raw alarm value instead.
     */
    public static String getDeviceAlarm(Context context, int devtype, int zonetype, int alarm) {
        Resources res = context.getResources();
        String type = DeviceTypeResolver.getInstance().getDeviceType(devtype, zonetype, null);
        StringBuilder text = new StringBuilder();
        String name;
        // Texts are appended in bit order with no separator: alarm 5 (bits 0 and 2) gives
        // MD_ALARMS[0] followed by MD_ALARMS[2]. Bits above 15 are never read.
        if (type.equals(res.getString(R.string.md_air_switch))) {
            name = "曼顿空开";
            for (int bit = 0; bit < MD_ALARMS.length; bit++) {
                if (MD_ALARMS[bit] != null && (alarm & (1 << bit)) != 0) {
                    text.append(MD_ALARMS[bit]);
                }
            }
        } else {
            // name, text for bit 0 set, text for bit 0 clear, text for bit 1 set
            String[] t = {type, "", "", ""};
            // A type not listed here keeps the resolver's name and empty texts, so only bits 3, 6
            // and 7 can add anything for it.
            if (type.equals(res.getString(R.string.door_sensor))) {
                t = new String[]{"门磁", "门磁开", "门磁关", ""};
            } else if (type.equals(res.getString(R.string.fire_sensor))) {
                t = new String[]{"烟雾报警器", "烟雾超标", res.getString(R.string.normal_smoke), ""};
            } else if (type.equals(res.getString(R.string.water_sensor))) {
                t = new String[]{"水浸检测器", "水浸报警", res.getString(R.string.normal_water), ""};
            } else if (type.equals(res.getString(R.string.gas_sensor))) {
                t = new String[]{"可燃气体检测器", "可燃气体超标", res.getString(R.string.normal_combustible_gas),
                        res.getString(R.string.cocking)};
            } else if (type.equals(res.getString(R.string.ir_sensor))) {
                t = new String[]{"人体红外传感器", res.getString(R.string.invade_alarm), "",
                        res.getString(R.string.somebody_alarm)};
            } else if (type.equals(res.getString(R.string.sos))) {
                t = new String[]{"SOS", res.getString(R.string.testing_alert), "", res.getString(R.string.testing_alert)};
            } else if (type.equals(res.getString(R.string.smart_door_lock))) {
                t = new String[]{"智能门锁", "门锁开", "门锁关", ""};
            } else if (type.equals(res.getString(R.string.face_door_lock))) {
                t = new String[]{"人脸门锁", "门锁开", "门锁关", ""};
            } else if (type.equals(res.getString(R.string.carbon_monoxide_detector))) {
                t = new String[]{"一氧化碳检测器", "一氧化碳超标", "", ""};
            }
            name = t[0];
            // Bit 0 picks between the set and clear texts, so a door sensor with alarm 0 still
            // gets t[2].
            text.append((alarm & 1) != 0 ? t[1] : t[2]);
            if ((alarm & (1 << 1)) != 0) {
                text.append(t[3]);
            }
            if ((alarm & (1 << 3)) != 0) {
                text.append(res.getString(R.string.low_battery));
            }
            if ((alarm & (1 << 6)) != 0) {
                text.append(res.getString(R.string.trouble));
            }
            if ((alarm & (1 << 7)) != 0) {
                text.append(res.getString(R.string.AC_trouble));
            }
        }
        // An empty result falls back to the number: a carbon monoxide detector with alarm 0 gives
        // its name, a colon and 0, since its clear text is empty.
        return name + ":" + (text.length() == 0 ? String.valueOf(alarm) : text);
    }
}
