package com.valnetec.client.inner.event;

import android.content.Context;
import android.os.Build;

import com.valnetec.client.inner.util.MacAddressUtils;

/**
 * The device's details, filled by init and carried by every report.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    String model;
    String brand;
    String osVersion;
    String mac;
    String oaid;
    public String extraId;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void init(Context context) {
        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        mac = MacAddressUtils.getMacAddress(context);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
