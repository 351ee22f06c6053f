package com.valnetec.client.inner.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.valnetec.client.inner.SdkEnvironment;

public class PermissionManager {
    private static final String TAG = "PermissionManager";

    private static PermissionManager instance = null;

    private PermissionManager() {

    }

    /**
     * Created once under the class lock; later calls return the same instance.
     */
    public static PermissionManager getInstance() {
        if(instance == null) {
            synchronized (PermissionManager.class) {
                if(instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public void requestPermissions(Context ctx, String requester, String... permissions) {
    }

    /**
     * Returns true only if every listed permission is granted. Below API 23, or when the host
     * targets below 23, always returns true. An empty list also returns true.
     */
    public boolean checkPermissions(Context ctx, String... permissions) {

        // 检查当前是否是支持动态权限的版本
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SdkEnvironment.getInstance().getTargetSdkVersion() < Build.VERSION_CODES.M) {
            return true;
        }

        PackageManager pkgMgr = ctx.getPackageManager();
        String pkgName = ctx.getPackageName();

        for (String permission : permissions) {
            int result = pkgMgr.checkPermission(permission, pkgName);
            if(PackageManager.PERMISSION_DENIED == result) {
                Log.w(TAG, "required permission not granted . permission = "+permission);
                return false;
            }
        }

        return true;

    }
}
