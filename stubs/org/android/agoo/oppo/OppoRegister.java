// Stand-in for a phone vendor's push channel: logs the ids and hands the agent a token made from them.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;

public class OppoRegister {

    public static void register(Context context, String appKey, String masterSecret) {
        Log.i("OppoRegister", "register " + appKey + " " + masterSecret);
        // The real vendor register gets its token from the vendor's service, not from these keys.
        PushAgent.getInstance(context).onThirdToken("oppo", appKey, masterSecret);
    }
}
