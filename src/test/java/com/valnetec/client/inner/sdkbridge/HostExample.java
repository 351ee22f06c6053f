package com.valnetec.client.inner.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnetec.client.inner.SdkEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The host game's part, with Robolectric as the Android host: mvn -B test -Dtest=HostExample
 */
@RunWith(StandInRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = HostExample.HostApp.class)
public class HostExample {
    static final AYFactoryBridgeMap sdk = new AYFactoryBridgeMap();

    public static class HostApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            Map<String, Object> metaData = new HashMap<>();
            metaData.put("appId", "demo-app");
            metaData.put("channel", "example");
            metaData.put("sdkVersion", "2.1.0");
            metaData.put("spName", "host_sp");
            sdk.dispatch(AYFactoryBridgeMap.MI_INIT_SDK, new BridgeArgs(this, metaData));
        }
    }

    public static class HostService extends Service {
        private ServiceLifecycle lifecycle;

        @Override
        public void onCreate() {
            super.onCreate();
            lifecycle = (ServiceLifecycle) sdk.dispatch(AYFactoryBridgeMap.MI_CREATE_DOWNLOAD_SERVICE,
                    new BridgeArgs(this));
            lifecycle.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return lifecycle.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            lifecycle.onDestroy();
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return lifecycle.onBind(intent);
        }
    }

    @Test
    public void runHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(HostService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        sdk.dispatch(AYFactoryBridgeMap.MI_SET_USER_LEVEL, new BridgeArgs(app, "player-1", "12"));
        sdk.dispatch(AYFactoryBridgeMap.MI_SET_GAME_LEVEL, new BridgeArgs(app, "player-1", "3"));
        sdk.dispatch(AYFactoryBridgeMap.MI_TRACK_CUSTOM_EVENT, new BridgeArgs(app, "shop", "open"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        System.out.println("Reports the stand-in received:");
        AYFactoryBridgeMapTest.reports().forEach(report -> System.out.println("  " + report));
        File config = new File(SdkEnvironment.getInstance().sdkDir, "cloud_config.json");
        System.out.println("Saved cloud config: " + new String(Files.readAllBytes(config.toPath())));
    }
}
