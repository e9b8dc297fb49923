// Stand-in for the push SDK's callback of the push switch.
package com.umeng.message.api;

public interface UPushSettingCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
