package com.valnetec.client.inner.sdkbridge;

import android.content.Intent;
import android.os.IBinder;

/**
 * Mirrors the Service callbacks so an implementation can be driven by a real Service.
 */
public interface ServiceLifecycle {
    IBinder onBind(Intent intent);
    boolean onUnbind(Intent intent);
    void onRebind(Intent intent);
    int onStartCommand(Intent intent, int flags, int startId);
    void onCreate();
    void onDestroy();
}
