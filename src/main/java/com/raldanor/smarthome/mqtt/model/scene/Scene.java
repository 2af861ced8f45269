/*
 * A serializable scene record: an id, a name, an onoff value, and its condition, result and
 * recover groups.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;

public class Scene implements Serializable {

    public int id;
    public String name;
    public ConditionsBean conditions;
    public ResultsBean results;
    public RecoverBean recover;
    public int onoff;

    private static final long serialVersionUID = 742873989058254057L;
}
