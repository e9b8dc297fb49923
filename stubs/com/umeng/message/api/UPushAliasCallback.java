// Stand-in for the push SDK's alias callback: the type's aliases on success, else the reason.
package com.umeng.message.api;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, Object result);
}
