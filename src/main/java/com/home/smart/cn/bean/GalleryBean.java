/*
 * Holds an icon_id, scene_id, scene_name and default_scene_id for one gallery entry. All four are
 * supplied through the constructor and can be changed by setters.
 */
package com.home.smart.cn.bean;

public class GalleryBean {

    private int icon_id;
    private int scene_id;
    private String scene_name;

    public int getDefault_scene_id() {
        return default_scene_id;
    }

    public void setDefault_scene_id(int default_scene_id) {
        this.default_scene_id = default_scene_id;
    }

    /**
     * Takes icon_id, scene_id, scene_name and default_scene_id in that order. Three of these are
     * ints, so passing them in the wrong order compiles without error.
     */
    public GalleryBean(int icon_id, int scene_id, String scene_name, int default_scene_id) {
        this.icon_id = icon_id;
        this.scene_id = scene_id;
        this.scene_name = scene_name;
        this.default_scene_id = default_scene_id;
    }

    /**
     * Declared after the constructor, but Java allows that and the constructor still assigns this
     * field normally.
     */
    private int default_scene_id;

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }
}
