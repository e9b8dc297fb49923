// Stand-in for the uni-app host's JS callback: the host implements it and writes the data to JS as JSON.
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Answers JS once; the callback is released afterwards. */
    void invoke(Object data);

    /** Answers JS and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
