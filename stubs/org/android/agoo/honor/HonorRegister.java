// Stand-in for a phone vendor's push channel, whose ids come from its own config: only logs the call.
package org.android.agoo.honor;

import android.content.Context;
import android.util.Log;

public class HonorRegister {

    public static void register(Context context) {
        Log.i("HonorRegister", "register");
    }
}
