package com.valnetec.client.inner.sdkbridge;

import android.content.Intent;
import android.os.IBinder;

/**
 * Handed to the host's Service; forwards every callback to the wrapped implementation.
 */
public class ServiceAdapter implements ServiceLifecycle {
    private final ServiceLifecycle target;

    public ServiceAdapter(ServiceLifecycle target) {
        this.target = target;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return target.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return target.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        target.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return target.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        target.onCreate();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
