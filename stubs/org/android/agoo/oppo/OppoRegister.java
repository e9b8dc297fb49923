// Stand-in for a phone vendor's push channel: logs the ids and hands the agent a token made from them.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;

public class OppoRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.i("OppoRegister", "register " + appId + " " + appKey);
        PushAgent.getInstance(context).onThirdToken("oppo", appId, appKey);
    }
}
