package com.valnetec.client.inner.sdkbridge;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.valnetec.client.inner.SdkEnvironment;
import com.valnetec.client.inner.core.CoreInitializer;
import com.valnetec.client.inner.event.AppConfig;
import com.valnetec.client.inner.event.CloudUpdater;
import com.valnetec.client.inner.event.CustomEventReporter;
import com.valnetec.client.inner.event.DeviceInfo;
import com.valnetec.client.inner.event.InstalledAppCollector;
import com.valnetec.client.inner.event.LaunchReporter;
import com.valnetec.client.inner.event.UserEventReporter;
import com.valnetec.client.inner.util.AppInfo;
import com.valnetec.client.inner.util.DebugLog;
import com.valnetec.client.inner.util.DeviceIdProvider;
import com.valnetec.client.inner.util.ReportConfig;
import com.valnetec.client.inner.util.VersionCheck;

import java.io.File;
import java.util.Map;

/**
 * Holds foreground timing fields written by LifecycleCallbacks. Custom events are buffered until
 * ten accumulate or an activity stops.
 */
public class SdkBridgeImpl implements SdkBridge {

    private Context appContext;
    private Handler mainHandler;
    private String sdkDir;
    private boolean initialized = false;
    long foregroundStartMillis;
    long foregroundStopMillis;
    int activityCount = 0;
    long foregroundSeconds = 0;
    private EventBuffer eventHolder;

    public SdkBridgeImpl() {
        this.eventHolder = new EventBuffer();
    }

    /**
     * Parsing and device setup run on every call; the block guarded by initialized runs once per
     * instance. If parsing fails or setup throws, the method returns before config and once-only
     * work.
     */
    @Override
    public void initSdk(Context context, Map params) {
        SdkEnvironment sdkEnvironment = SdkEnvironment.getInstance();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        AppConfig appConfig = AppConfig.getInstance();

        DebugLog.logDebug(Build.VERSION.SDK_INT + "");

        // 解析参数
        try {
            mainHandler = new Handler(Looper.getMainLooper());
            this.appContext = context.getApplicationContext();
            deviceInfo.init(this.appContext);


            PackageManager manager = context.getApplicationContext().getPackageManager();
            String name = context.getPackageName();

            // A failure here only loses targetSdkVersion; init continues.
            try {
                ApplicationInfo application = manager.getApplicationInfo(name, 0);
                if (application != null) {
                    sdkEnvironment.setTargetSdkVersion(application.targetSdkVersion, context);
                }
            } catch (Exception e) {
                DebugLog.logDebug(String.format("sdk get targetSdkVersion error %s", e.getMessage()));
            }
            // parseMap must succeed before any config below is filled in.
            boolean ok = sdkEnvironment.parseMap(params, true);

            // 参数解析有错误不能继续流程
            if (!ok) {
                DebugLog.logWarn(String.format("sdk params parse error %s", "10000"));
                return;
            }

            // On legacy versions the device id is read on the calling thread. Otherwise
            // InitRunnable reads it later on the main thread.
            boolean isLegacyVersion = VersionCheck.isLegacyVersion();
            if (isLegacyVersion) {
                deviceInfo.extraId = DeviceIdProvider.getDeviceId(this.appContext);
            } else {
                mainHandler.post(new InitRunnable(this, context));
            }
        } catch (Throwable e) {
            DebugLog.logWarn(String.format("init params error %s %s", e.getMessage(), "10000"));
            return;
        }

        // These config fields are rewritten on every successful call, so a reinit with new params
        // updates them.
        appConfig.appPkg = AppInfo.getPackageName(context);
        appConfig.version = AppInfo.getVersionName(context);
        appConfig.channel = sdkEnvironment.channel;

        appConfig.appKey = sdkEnvironment.appId;
        ReportConfig reportConfig = ReportConfig.getInstance(context);
        reportConfig.dexPath = sdkEnvironment.dexPath;
        reportConfig.reportType = 4;
        reportConfig.sdkPath = sdkEnvironment.sdkPath;
        reportConfig.spName = sdkEnvironment.spName;
        reportConfig.sdkVersion = sdkEnvironment.sdkVersion;

        // 只执行一次
        if(!initialized) {
            // Set first so a later call skips registration; registering twice would double-count
            // activity starts.
            initialized = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    // The application context is the Application, whatever context was passed.
                    Application app = (Application) this.appContext;
                    app.registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
                } catch (Exception e) {
                }
            }

            {
                CoreInitializer.init();
            }
            // 组装其他信息
            {
                sdkEnvironment.installInfo = new InstalledAppCollector(this.appContext);
                // 外部存储目录的判断
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // .ayang goes under external files when storage is mounted and the directory
                    // is available, else under internal files.
                    File extDir = context.getExternalFilesDir(null);
                    if (extDir == null) {
                        // 实际上使用内部
                        sdkDir = context.getFilesDir().getAbsolutePath() + File.separator + ".ayang";
                    } else {
                        // 使用外部
                        sdkDir = extDir.getAbsolutePath() + File.separator + ".ayang";
                    }
                } else {
                    sdkDir = context.getFilesDir().getAbsolutePath() + File.separator + ".ayang";
                }

                File f = new File(sdkDir);
                if (!f.exists()) {
                    f.mkdir();
                }
                sdkEnvironment.sdkDir = sdkDir;
            }


            // 附加信息
            {
                deviceInfo.setOaid(sdkEnvironment.oaid);
            }

            {
                new LaunchReporter().reportLaunch();

            }


            // 启动云平台上报
            {
                CloudUpdater.getInstance(context).requestUpdate("https://gamesdk.example/api/cloudupdate", sdkEnvironment.appId);
            }

            DebugLog.logInfo("init sdk succ ");
        }
    }


    @Override
    public ServiceLifecycle createDownloadService(Service req) {
        return new ServiceAdapter(DownloadServiceImpl.getInstance(req));
    }

    @Override
    public void reinitSdk(Context context, Map metaData) {
        DebugLog.logDebug(String.format("again_init params "));
        // Reinit runs initSdk again only on API 28 and below; newer systems just log.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            initSdk(context, metaData);
        }
    }

    @Override
    public void setUserLevel(Context context, String userId, String userLevel) {
        UserEventReporter eventReporter = new UserEventReporter();
        eventReporter.userId = userId;
        eventReporter.userLevel = userLevel;

        eventReporter.reportUserEvent("user_level");
    }

    @Override
    public void setGameLevel(Context context, String userId, String gameLevel) {
        UserEventReporter eventReporter = new UserEventReporter();
        eventReporter.userId = userId;
        eventReporter.gameLevel = gameLevel;

        eventReporter.reportUserEvent("game_level");
    }

    @Override
    public void trackCustomEvent(Context context, String eventName, String eventValue) {
        DebugLog.logDebug("CustomEvent params " + eventName + " : " + eventValue);

        eventHolder.addEvent(eventName, eventValue);

        // 累计10条上报一次
        if (eventHolder.getEventCount() >= 10) {
            // Reaching ten buffered events reports them at once.
            flushEvents();
        }

    }

    /**
     * Called from trackCustomEvent and on every activity stop; the reporter gets the shared
     * buffer.
     */
    final void flushEvents() {
        CustomEventReporter eventReporter = new CustomEventReporter();
        eventReporter.setCustomEventStore(eventHolder);

        eventReporter.reportCustomEvents();
    }


}
