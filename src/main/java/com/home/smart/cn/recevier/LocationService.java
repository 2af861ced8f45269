/*
 * Wraps one Baidu LocationClient built on the given context and set up at construction with a
 * default option that is made lazily. Listeners are added and removed through it. start and stop
 * only act when the started state requires it, so repeated calls do nothing. A new option restarts
 * the client only if it was running.
 */
package com.home.smart.cn.recevier;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's single location client (created in MyApi), used for the city shown on the home screen.
 */
public class LocationService {
    private final LocationClient client;
    /**
     * Null until getDefaultLocationClientOption first runs, which the constructor triggers.
     */
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * One-shot location with the address, so the result carries the city.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The option is built once and then the same object is returned, so changing it affects
        // what later callers get.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            // bd09ll asks for Baidu's own latitude and longitude system, not raw GPS coordinates.
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setOpenGps(true);
        }
        return defaultOption;
    }

    public void setLocationOption(LocationClientOption option) {
        // A null option is ignored and the current one stays.
        if (option == null) {
            return;
        }
        // The running state is read before stopping, so the client restarts only if it was running
        // before, and a stopped client stays stopped.
        boolean wasStarted = client.isStarted();
        if (wasStarted) {
            client.stop();
        }
        client.setLocOption(option);
        if (wasStarted) {
            client.start();
        }
    }

    public void registerListener(BDAbstractLocationListener listener) {
        // A null listener is skipped instead of being passed to the client.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
