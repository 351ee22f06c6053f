package com.valnetec.client.inner.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class MacAddressUtils {
    public static String getMacAddress(Context context) {
        return resolveMacAddress(context);
    }

    /**
     * Tries four sources in order and keeps the first address that passes isValidMac; if none
     * passes, returns an empty string.
     */
    private static String resolveMacAddress(Context context, String... exclusions) {
        String address = getMacFromWifiInfo(context);
        if (!isValidMac(address, exclusions)) {
            address = getMacFromNetworkInterface();
            if (!isValidMac(address, exclusions)) {
                address = getMacFromLocalAddress();
                if (!isValidMac(address, exclusions)) {
                    address = getMacFromShell();
                    if (!isValidMac(address, exclusions)) {
                        address = "";
                    }
                }
            }
        }
        return address;
    }

    /**
     * With exclusions, only those exact strings are rejected. Without them, only
     * "02:00:00:00:00:00" is rejected. getMacAddress passes none, so the second rule applies.
     */
    private static boolean isValidMac(String address, String... exclusions) {
        if (exclusions != null && exclusions.length != 0) {
            for (String exclusion : exclusions) {
                if (address.equals(exclusion)) {
                    return false;
                }
            }
            return true;
        }
        return !"02:00:00:00:00:00".equals(address);
    }

    @SuppressLint({"HardwareIds", "MissingPermission", "WifiManagerLeak"})
    private static String getMacFromWifiInfo(Context context) {
        // This default is returned when the service or connection info is missing or the lookup
        // throws. It fails isValidMac, so the next source is tried.
        String address = "02:00:00:00:00:00";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    private static String getMacFromNetworkInterface() {
        String macSerial = "02:00:00:00:00:00";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                // Only the interface named wlan0 is considered, compared case-insensitively.
                if (nif != null && nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (byte b : macBytes) {
                            builder.append(String.format("%02x:", b));
                        }
                        // Each byte was printed as two lowercase hex digits plus a colon, e.g. six
                        // bytes give "0a:1b:2c:3d:4e:5f:". The substring drops the trailing colon.
                        return builder.substring(0, builder.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    private static String getMacFromLocalAddress() {
        String macSerial = "02:00:00:00:00:00";
        try {
            // Uses the interface that owns the first non-loopback IPv4 address.
            InetAddress ip = getInetAddress();
            if (ip != null) {
                NetworkInterface network = NetworkInterface.getByInetAddress(ip);
                if (network != null) {
                    byte[] macBytes = network.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (byte b : macBytes) {
                            builder.append(String.format("%02x:", b));
                        }
                        return builder.substring(0, builder.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Skips interfaces that are down, loopback addresses and any address containing a colon, so
     * only IPv4 is returned. Returns null if nothing matches or enumeration fails.
     */
    private static InetAddress getInetAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) continue;
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress() || inetAddress.getHostAddress().indexOf(':') >= 0)
                        continue;
                    return inetAddress;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String getMacFromShell() {
        String macSerial = "02:00:00:00:00:00";
        // Reads the interface name from a system property, then reads that interface's address
        // file. Either step failing returns the default.
        ShellResult interfaceResult = ShellExecutor.execute("getprop wifi.interface", false);
        if (interfaceResult.exitCode == 0) {
            String interfaceName = interfaceResult.output;
            if (interfaceName != null) {
                ShellResult addressResult = ShellExecutor.execute("cat /sys/class/net/" + interfaceName + "/address", false);
                if (addressResult.exitCode == 0) {
                    String address = addressResult.output;
                    if (address != null && address.length() > 0) {
                        return address;
                    }
                }
            }
        }
        return macSerial;
    }
}
