/*
 * Builds and posts notifications through NotificationCompat on one channel that the constructor
 * creates. Both public methods get the common fields (intent, icon, ticker, time, high priority,
 * sound/vibrate/lights defaults) from newBuilder, add their own content, and then call send to
 * post it. Every notification of an instance uses the same notifyId, so a new one replaces the
 * previous one instead of adding another.
 */
package com.home.smart.cn.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Posts the app's notifications; each instance posts under its own notification id.
 */
public class NotifyUtil {
    private static final String CHANNEL_ID = "smart_home_alarm";
    private static final String CHANNEL_NAME = "Alarm";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        // The application context is kept so that an instance does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.notifyId = notifyId;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating a channel whose id already exists does
        // not add a second one, so making several instances is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Notification with a custom (expanded) view.
     */
    public void notify_customviews(RemoteViews remoteViews, PendingIntent pendingIntent, int smallIcon,
                                   String ticker, boolean sound, boolean vibrate, boolean lights,
                                   boolean autoCancel, boolean ongoing) {
        // The same RemoteViews serve as both the collapsed and the expanded layout.
        NotificationCompat.Builder builder = newBuilder(pendingIntent, smallIcon, ticker, sound, vibrate, lights);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
        send(builder);
    }

    /**
     * Notification whose content text may span several lines.
     */
    public void notify_normail_moreline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                        String title, String content, boolean sound, boolean vibrate,
                                        boolean lights) {
        NotificationCompat.Builder builder = newBuilder(pendingIntent, smallIcon, ticker, sound, vibrate, lights);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // BigTextStyle lets the expanded notification show the whole content, which setContentText
        // alone would cut to one line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        builder.setAutoCancel(true);
        send(builder);
    }

    private NotificationCompat.Builder newBuilder(PendingIntent pendingIntent, int smallIcon, String ticker,
                                                  boolean sound, boolean vibrate, boolean lights) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(smallIcon);
        builder.setTicker(ticker);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Flags are OR-ed together; for example, sound and lights give DEFAULT_SOUND |
        // DEFAULT_LIGHTS, and with none set defaults stays 0. On Android O and later the channel's
        // settings decide these instead.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        return builder;
    }

    private void send(NotificationCompat.Builder builder) {
        if (manager != null) {
            manager.notify(notifyId, builder.build());
        }
    }
}
