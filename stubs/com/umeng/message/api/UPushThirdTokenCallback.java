// Stand-in for the push SDK's callback of the vendor channels' tokens.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {

    void onToken(String type, String token);
}
