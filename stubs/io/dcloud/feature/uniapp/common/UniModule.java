// Stand-in for the uni-app host's module base class: the host sets the instance of the page it serves.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public abstract class UniModule {

    public UniSDKInstance mUniSDKInstance;

    /** The page a module serves. */
    public static class UniSDKInstance {

        private final Context context;

        public UniSDKInstance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
