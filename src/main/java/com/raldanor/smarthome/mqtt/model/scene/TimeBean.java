/*
 * A serializable type and value pair; here value is an int, whereas Time uses a long.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;

public class TimeBean implements Serializable {

    public int type;
    public int value;
    private static final long serialVersionUID = -3605005214567061621L;
}
