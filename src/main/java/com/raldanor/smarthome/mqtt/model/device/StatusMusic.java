/*
 * Holds a music device's playback state and pushes each change to the device. Each setter first
 * stores its one new value in this object. It then wraps the whole status object, not just the
 * changed field, in a DeviceControl.DeviceBean together with getGataway() and getId(). That is
 * handed to DeviceManager.controlDevice along with the caller's callback. The getters only read
 * the local copy and never query the device.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusMusic extends Device.Status {

    public int level;
    public int loopmode;
    public int effect;
    public String progress;
    public int play;
    public int volume;//音量

    /**
     * parent.super() binds this status to the given Device instance, because Device.Status is an
     * inner class; a null parent throws NullPointerException here.
     */
    public StatusMusic(Device parent, int level, int loopmode, int effect, String progress, int play, int volume) {
        parent.super();
        this.level = level;
        this.loopmode = loopmode;
        this.effect = effect;
        this.progress = progress;
        this.play = play;
        this.volume = volume;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The field is assigned before the command is built, so the status object sent already holds
     * the new level. The other five fields go out with whatever values they currently hold.
     */
    public void setLevel(int level, UCallback callback) {
        this.level = level;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    public int getLoopmode() {
        return loopmode;
    }

    public void setLoopmode(int loopmode, UCallback callback) {
        this.loopmode = loopmode;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect, UCallback callback) {
        this.effect = effect;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress, UCallback callback) {
        this.progress = progress;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play, UCallback callback) {
        this.play = play;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume, UCallback callback) {
        this.volume = volume;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    @Override
    public String toString() {
        return "StatusMusic{" +
                "level=" + level +
                ", loopmode=" + loopmode +
                ", effect=" + effect +
                ", progress='" + progress + '\'' +
                ", play=" + play +
                ", volume=" + volume +
                '}';
    }
}
