// Stand-in for the uni-app host's resource lookup: the host gives it the app context at start.
package io.dcloud.common.adapter.util;

import android.content.Context;

public class AndroidResources {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    /** The app's resource id of that name and type, 0 when there is none. */
    public static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
