// Stand-in for the push SDK's tag manager.
package com.umeng.message.common.inter;

public interface ITagManager {

    /** Gets the app's tags on success, else the reason. */
    interface TCallBack {
        void onMessage(boolean isSuccess, Object result);
    }

    void addTags(TCallBack callback, String... tags);

    void deleteTags(TCallBack callback, String... tags);

    void getTags(TCallBack callback);
}
