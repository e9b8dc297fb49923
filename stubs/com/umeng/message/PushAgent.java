// Stand-in for the push SDK's agent and its server: one per app, kept in memory; deliver() stands for the server.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

public class PushAgent implements ITagManager {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final Map<String, Object> settings = new HashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private String deviceToken;
    private boolean enabled = true;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UPushThirdTokenCallback thirdTokenCallback;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Fails unless init had an appkey and a secret; the token is made from the appkey and the device. */
    public void register(UPushRegisterCallback callback) {
        // Here register runs at once and offline; the SDK's register contacts the push server and
        // calls back later.
        if (TextUtils.isEmpty(UMConfigure.appkey) || TextUtils.isEmpty(UMConfigure.pushSecret)) {
            callback.onFailure("-1", "appkey or message secret is empty");
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token is a name-based UUID of the appkey and the device id, so it is 36 characters
        // and the same on every run; the SDK's token is issued by its server.
        deviceToken = UUID.nameUUIDFromBytes((UMConfigure.appkey + "/" + device).getBytes()).toString();
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart " + deviceToken);
    }

    /** The server delivering a message JSON to this device; dropped while push is off. */
    public void deliver(String messageJson) throws JSONException {
        UMessage msg = new UMessage(new JSONObject(messageJson));
        if (!enabled) {
            Log.i(TAG, "push is off, dropped " + msg.getMsgId());
            return;
        }
        messageHandler.handleMessage(context, msg);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    /** A vendor channel given both its ids: the token it gets is made from them. */
    public void onThirdToken(String type, String appId, String appKey) {
        if (appId != null && appKey != null && thirdTokenCallback != null) {
            thirdTokenCallback.onToken(type, UUID.nameUUIDFromBytes((appId + "/" + appKey).getBytes()).toString());
        }
    }

    /**
     * Returns this agent, which keeps tags only in memory; the SDK's tag manager syncs tags with
     * its server.
     */
    public ITagManager getTagManager() {
        return this;
    }

    @Override
    public void addTags(TCallBack callback, String... tag) {
        answer(refusal(), tags, () -> tags.addAll(Arrays.asList(tag)), callback::onMessage);
    }

    @Override
    public void deleteTags(TCallBack callback, String... tag) {
        answer(refusal(), tags, () -> tags.removeAll(Arrays.asList(tag)), callback::onMessage);
    }

    @Override
    public void getTags(TCallBack callback) {
        answer(refusal(), tags, () -> { }, callback::onMessage);
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> ofType = aliasesOf(type);
        answer(refusal(alias, type), ofType, () -> ofType.add(alias), callback::onMessage);
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> ofType = aliasesOf(type);
        answer(refusal(alias, type), ofType, () -> {
            ofType.clear();
            ofType.add(alias);
        }, callback::onMessage);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> ofType = aliasesOf(type);
        answer(refusal(alias, type), ofType, () -> ofType.remove(alias), callback::onMessage);
    }

    private Set<String> aliasesOf(String type) {
        return aliases.computeIfAbsent(type, t -> new LinkedHashSet<>());
    }

    /** Why a call can't be done, or null: the device must be registered and each value given. */
    private String refusal(String... required) {
        if (deviceToken == null) {
            return "device not registered";
        }
        for (String value : required) {
            if (TextUtils.isEmpty(value)) {
                return "alias or type is empty";
            }
        }
        return null;
    }

    /**
     * Callbacks run on the calling thread before the method returns, while the SDK answers tag and
     * alias calls asynchronously.
     */
    private void answer(String refusal, Collection<String> kept, Runnable change, BiConsumer<Boolean, Object> reply) {
        if (refusal != null) {
            reply.accept(false, refusal);
            return;
        }
        change.run();
        reply.accept(true, new ArrayList<>(kept));
    }

    public void enable(UPushSettingCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(UPushSettingCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean on, UPushSettingCallback callback) {
        String refusal = refusal();
        if (refusal != null) {
            callback.onFailure("-1", refusal);
            return;
        }
        enabled = on;
        keep("enabled", on);
        callback.onSuccess();
    }

    public void setNotificationPlaySound(int mode) { keep("notificationPlaySound", mode); }
    public void setResourcePackageName(String name) { keep("resourcePackageName", name); }
    public void setPackageListenerEnable(boolean enable) { keep("packageListenerEnable", enable); }
    public void setBadgeNum(int num) { keep("badgeNum", num); }
    public void setSmartEnable(boolean enable) { keep("smartEnable", enable); }
    public void setMuteDurationSeconds(int seconds) { keep("muteDurationSeconds", seconds); }
    public void setNotificationOnForeground(boolean show) { keep("notificationOnForeground", show); }

    public void changeBadgeNum(int num) {
        keep("badgeNum", (Integer) settings.getOrDefault("badgeNum", 0) + num);
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        keep("noDisturbMode", startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
    }

    /**
     * Settings are only stored and logged here, and none of them changes how messages are shown or
     * delivered.
     */
    private void keep(String name, Object value) {
        settings.put(name, value);
        Log.i(TAG, name + "=" + value);
    }
}
