/*
 * Singleton that listens to one Application's lifecycle callbacks and keeps the activities between
 * their creation and destruction in a list. Only onActivityCreated and onActivityDestroyed change
 * that list, so nothing is recorded until register has been called. finishAllActivityByWhitelist
 * walks a copy of the list and finishes every entry not exempted.
 */
package com.alnorio.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the app's live activities, in creation order, through the Application's lifecycle
 * callbacks, so they can be finished together.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getInstance; the method is synchronized so two threads calling it at once
     * cannot each build their own instance.
     */
    private static ActivityManager instance;

    /**
     * List order is the order of onActivityCreated calls; entries leave through
     * onActivityDestroyed.
     */
    private final List<Activity> activities = new LinkedList<Activity>();
    private Application application;

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null)
            instance = new ActivityManager();
        return instance;
    }

    /**
     * Starts tracking; later calls with the same Application are ignored.
     */
    public void register(Application application) {
        // Registering the same callback a second time would deliver each event twice, so every
        // activity would be added twice.
        if (this.application == application)
            return;
        // Detaches from the previous Application so its events no longer reach this list.
        if (this.application != null)
            this.application.unregisterActivityLifecycleCallbacks(this);
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every tracked activity whose class is not in the whitelist.
     */
    public void finishAllActivityByWhitelist(Class<?>... whitelist) {
        // Iterates a snapshot, so onActivityDestroyed removing entries while the loop runs cannot
        // break the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            boolean keep = false;
            for (Class<?> cls : whitelist) {
                // Exact class match: a subclass of a whitelisted class is still finished.
                if (activity.getClass() == cls) {
                    keep = true;
                    break;
                }
            }
            // With an empty whitelist every activity is finished; ones already finishing are
            // skipped so finish is not called on them again.
            if (!keep && !activity.isFinishing())
                activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
