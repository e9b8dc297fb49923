// Stand-in for a phone vendor's push channel: logs the ids and hands the agent a token made from them.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register " + appId + " " + appKey);
        // The real vendor register gets its token from the vendor's service, not from these ids.
        PushAgent.getInstance(context).onThirdToken("xiaomi", appId, appKey);
    }
}
