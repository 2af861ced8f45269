/*
 * Stores each subscription as one preference entry under a counter-based id and removes it again
 * by that id. deleteSubscription removes the key taken from getPersistenceId, so the id that
 * persistSubscription returned has to be set on the subscription first.
 */
package com.raldanor.smarthome.mqtt.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldanor.smarthome.mqtt.model.Subscription;

/**
 * Stores subscriptions as "qos:topic" under a growing numeric id in SharedPreferences.
 */
public class SubscriptionPersistence {
    private static final String NEXT_ID = "next_id";
    private final SharedPreferences preferences;

    public SubscriptionPersistence(Context context) {
        preferences = context.getSharedPreferences("mqtt_subscriptions", Context.MODE_PRIVATE);
    }

    /**
     * Returns the id the subscription is stored under.
     */
    public long persistSubscription(Subscription subscription) throws PersistenceException {
        // The entry and the advanced counter go out in one commit; the first subscription gets id
        // 1 and the next gets 2. If the commit fails, the counter is unchanged and the same id is
        // offered again.
        long id = preferences.getLong(NEXT_ID, 1);
        boolean written = preferences.edit()
                .putString(String.valueOf(id), subscription.getQos() + ":" + subscription.getTopic())
                .putLong(NEXT_ID, id + 1)
                .commit();
        if (!written) {
            throw new PersistenceException("Failed to persist subscription " + subscription.getTopic());
        }
        return id;
    }

    public void deleteSubscription(Subscription subscription) {
        // apply writes in the background and reports no failure, unlike the commit in
        // persistSubscription.
        preferences.edit().remove(String.valueOf(subscription.getPersistenceId())).apply();
    }
}
