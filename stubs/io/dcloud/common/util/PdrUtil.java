// Stand-in for the uni-app host's utilities: only the emptiness check.
package io.dcloud.common.util;

public class PdrUtil {

    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
