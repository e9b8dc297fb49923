/*
 * Android bound service that hands clients a binder; the nested binder class declares no methods.
 */
package com.dalmeza.chexiaoge;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DownloadService extends Service {

    private LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind call gets this same binder instance.
        return binder;
    }


}
