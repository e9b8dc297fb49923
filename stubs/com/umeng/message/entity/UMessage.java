// Stand-in for the push SDK's message: reads its fields from the message JSON it is made from.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    private final JSONObject raw;
    private final JSONObject body;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        this.body = body != null ? body : new JSONObject();
    }

    public JSONObject getRaw() {
        return raw;
    }

    public String getMsgId() {
        return raw.optString("msg_id", null);
    }

    public long getMsgTime() {
        return raw.optLong("timestamp");
    }

    public String getDisplayType() {
        return raw.optString("display_type", null);
    }

    public Map<String, String> getExtra() {
        JSONObject extra = raw.optJSONObject("extra");
        if (extra == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, extra.optString(key));
        }
        return map;
    }

    public String getTitle() { return body("title"); }
    public String getTicker() { return body("ticker"); }
    public String getContent() { return body("text"); }
    public String getAction() { return body("after_open"); }
    public String getUrl() { return body("url"); }
    public String getActivity() { return body("activity"); }
    public String getCustom() { return body("custom"); }
    public String getLargeIconUrl() { return body("img"); }
    public String getBigImage() { return body("expand_image"); }
    public String getSoundUri() { return body("sound"); }
    public String getBigBody() { return body("big_body"); }

    /** The builder_id: 0 for the default notification. */
    public int getStyle() {
        return body.optInt("builder_id");
    }

    private String body(String key) {
        return body.optString(key, null);
    }
}
