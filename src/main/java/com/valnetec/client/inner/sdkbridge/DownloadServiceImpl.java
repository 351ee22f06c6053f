package com.valnetec.client.inner.sdkbridge;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valnetec.client.inner.util.DebugLog;

/**
 * One instance per process, built from the first context given; later contexts are ignored.
 */
public class DownloadServiceImpl implements ServiceLifecycle {
    private static DownloadServiceImpl instance = null;
    private Context appContext;

    private DownloadServiceImpl(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }

    public static DownloadServiceImpl getInstance(Context ctx) {
        if (instance == null) {
            instance = new DownloadServiceImpl(ctx);
            // onCreate runs once, when the instance is built, not on each getInstance call.
            instance.onCreate();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service after killing it. Both return
        // values ask the system to restart the service if killed again.
        return intent == null ? Service.START_STICKY : Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        DebugLog.logDebug("DownloadService onCreate: new receiver");

    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug("DownloadService onDestroy: unregister receiver");

    }

}
