/*
 * Runnable that, unless m_2.d_4() returns true, builds a ClientInfoUpdate message, fills its extra
 * map with imei_md5, ba_2 entries and space_id, then sends it through ao as a Notification. It
 * reads the static MiPushClient.sContext, so that must be set before run executes.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ba_2;
import com.xiaomi.push.bp;
import com.xiaomi.push.hj;
import com.xiaomi.push.ht;
import com.xiaomi.push.ii;
import com.xiaomi.push.service.bd_2;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    @Override
    public void run() {
        // Runs only when j_2.d gives a non-null value or ba_2 reports true; otherwise nothing is
        // sent.
        if (!com.xiaomi.push.m_2.d_4()
                && (com.xiaomi.push.j_2.d(MiPushClient.sContext) != null || ba_2.a(MiPushClient.sContext).a())) {
            String imeiMd5;
            ii iiVar = new ii();
            iiVar.b(b_2.a_6(MiPushClient.sContext).a_7());
            iiVar.c(ht.ClientInfoUpdate.a_6);
            iiVar.a(bd_2.a());
            // The map must exist before the puts below and before ba_2 adds its entries.
            iiVar.a(new HashMap());
            String imei = com.xiaomi.push.j_2.d(MiPushClient.sContext);
            if (TextUtils.isEmpty(imei)) {
                imeiMd5 = "";
            } else {
                imeiMd5 = "" + bp.a(imei);
            }
            String meid = com.xiaomi.push.j_2.f(MiPushClient.sContext);
            // The second value is appended only when both are non-empty, so "a" and "b" give
            // "a,b".
            if (!(TextUtils.isEmpty(imeiMd5) || TextUtils.isEmpty(meid))) {
                imeiMd5 = imeiMd5 + "," + meid;
            }
            if (!TextUtils.isEmpty(imeiMd5)) {
                iiVar.a_7().put("imei_md5", imeiMd5);
            }
            ba_2.a(MiPushClient.sContext).a(iiVar.a_7());
            int spaceId = com.xiaomi.push.j_2.a();
            // A negative id leaves space_id out of the map.
            if (spaceId >= 0) {
                iiVar.a_7().put("space_id", Integer.toString(spaceId));
            }
            ao.a(MiPushClient.sContext).a(iiVar, hj.Notification, false, null);
        }
    }
}
