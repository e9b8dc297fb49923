// Stand-in for the push SDK's statistics: logs each track call with the message id.
package com.umeng.message;

import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public void trackMsgShow(UMessage msg) {
        track("trackMsgShow", msg);
    }

    public void trackMsgClick(UMessage msg) {
        track("trackMsgClick", msg);
    }

    public void trackMsgDismissed(UMessage msg) {
        track("trackMsgDismissed", msg);
    }

    public void trackMfrPushMsgClick(UMessage msg) {
        track("trackMfrPushMsgClick", msg);
    }

    /**
     * Only logs here; the SDK's UTrack reports each event to its servers.
     */
    private void track(String call, UMessage msg) {
        Log.i("UTrack", call + " " + msg.getMsgId());
    }
}
