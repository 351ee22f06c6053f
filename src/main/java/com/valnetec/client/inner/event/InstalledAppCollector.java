package com.valnetec.client.inner.event;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the apps installed when it is built; the launch report carries them.
 */
public class InstalledAppCollector {
    final List<String> packageNames = new ArrayList<>();

    public InstalledAppCollector(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packageNames.add(info.packageName);
        }
    }
}
