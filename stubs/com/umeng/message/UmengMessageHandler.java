// Stand-in for the push SDK's message handler: shows a notification message, passes a custom one on.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    static final String CHANNEL_ID = "upush_default";

    void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.getDisplayType())) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        // Posts at once on one fixed channel with only the title, text and ticker; the SDK's
        // handler also applies its push settings, such as no-disturb and mute.
        manager.notify(String.valueOf(msg.getMsgId()).hashCode(), getNotification(context, msg));
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context, CHANNEL_ID).setSmallIcon(getSmallIconId(context, msg))
                .setContentTitle(msg.getTitle()).setContentText(msg.getContent()).setTicker(msg.getTicker())
                .setContentIntent(getClickPendingIntent(context, msg))
                .setDeleteIntent(getDismissPendingIntent(context, msg)).setAutoCancel(true).build();
    }

    /** The app's icon, or a system one when the app has none. */
    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        return NotificationActionReceiver.pendingIntent(context, msg, NotificationActionReceiver.CLICK);
    }

    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        return NotificationActionReceiver.pendingIntent(context, msg, NotificationActionReceiver.DISMISS);
    }
}
