/*
 * A serializable pair of an alarm value and an alarm group id.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;

public class DefenseBean implements Serializable {

    public int alarm;
    public int alarm_group_id;
    private static final long serialVersionUID = 9071625375818832130L;
}
