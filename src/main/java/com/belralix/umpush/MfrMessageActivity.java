/*
 * Handles taps on push notifications that arrive through phone-maker channels. On creation and on
 * each new intent, it passes the intent to a UmengNotifyClick handler. That handler's onMessage
 * sends any message with a non-empty raw body to UmPush.setThirdPushMessage. The activity finishes
 * itself 100 ms after onCreate.
 */
package com.belralix.umpush;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import io.dcloud.PandoraEntry;

/**
 * 说明：用来拉卡友盟推送通知,然后进入activity执行点击事件
 */
public class MfrMessageActivity extends PandoraEntry {

    private static final String TAG = "MfrMessageActivity";
    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {

        @Override
        public void onMessage(UMessage msg) {
            String body = msg.getRaw().toString();
            Log.d(TAG, "body: " + body);
            // 空,有可能是点击localnotification
            if (!TextUtils.isEmpty(body)) {
                // The message goes to the JS listener at once, or is kept until onPushMessage
                // registers one.
                UmPush.setThirdPushMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mNotificationClick.onCreate(this, getIntent());
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 100);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        mNotificationClick.onNewIntent(intent);

    }

}
