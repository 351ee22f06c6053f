package com.valnetec.client.inner.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valnetec.client.inner.event.AppUsageReporter;
import com.valnetec.client.inner.util.DebugLog;

/**
 * Counts started activities across the app to detect foreground and background switches.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final SdkBridgeImpl owner;

    LifecycleCallbacks(SdkBridgeImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first start from a count of zero marks entry to the foreground.
        if (owner.activityCount == 0) {
            owner.foregroundStartMillis = System.currentTimeMillis();
            // switch to foreground
            DebugLog.logInfo("switch to foreground");
        }
        owner.activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Custom events are flushed on every stop, not only on the switch to background.
        owner.activityCount--;
        if (owner.activityCount == 0) {
            // switch to background
            owner.foregroundStopMillis = System.currentTimeMillis();
            // Integer division truncates, e.g. 2900 ms gives 2 s. That is not reported, since the
            // check needs more than 2.
            owner.foregroundSeconds = (owner.foregroundStopMillis - owner.foregroundStartMillis) / 1000;
            // 停留时长超过2秒才会记录
            if (owner.foregroundSeconds > 2) {
                AppUsageReporter usageReporter = new AppUsageReporter();
                usageReporter.reportAppUse(owner.foregroundSeconds);
            }

            DebugLog.logInfo("switch to background");
        }

        // 上报一次自定义事件的数据
        owner.flushEvents();

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
