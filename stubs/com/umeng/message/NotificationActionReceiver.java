// Stand-in for the push SDK's notification receiver: hands a click or a dismissal to the click handler.
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActionReceiver extends BroadcastReceiver {

    static final String CLICK = "com.umeng.message.CLICK";
    static final String DISMISS = "com.umeng.message.DISMISS";

    static PendingIntent pendingIntent(Context context, UMessage msg, String action) {
        String body = msg.getRaw().toString();
        Intent intent = new Intent(context, NotificationActionReceiver.class).setAction(action).putExtra("body", body);
        return PendingIntent.getBroadcast(context, body.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
            UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
            if (DISMISS.equals(intent.getAction())) {
                handler.dismissNotification(context, msg);
            } else {
                handler.handleMessage(context, msg);
            }
        } catch (JSONException e) {
            Log.e("NotificationAction", "bad message body", e);
        }
    }
}
