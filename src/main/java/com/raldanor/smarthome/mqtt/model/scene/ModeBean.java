/*
 * A serializable holder of one mode id, used in Scene's bean lists.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;

public class ModeBean implements Serializable {

    public int id;
    private static final long serialVersionUID = 1886098852574330020L;
}
