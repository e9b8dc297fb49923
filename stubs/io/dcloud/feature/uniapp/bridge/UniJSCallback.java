// Stand-in for the uni-app host's callback type handed to a module's JS methods.
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
