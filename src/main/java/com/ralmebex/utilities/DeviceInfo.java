/*
 * Collects device and app facts into public fields once, in the constructor. It reads the device
 * id, the version name and code from the package manager, a channel name from manifest meta-data,
 * model and OS strings from Build, and the screen pixel size through DisplayUtils. Nothing
 * refreshes the fields after construction.
 */
package com.ralmebex.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceInfo {
    public String deviceId;
    public String versionName;
    public String versionCode;
    public String channel;
    public String systemInfo;
    public String device;
    public int screenWidth;
    public int screenHeight;

    private void buildSystemInfo() {
        // Joins the model, the SDK level string and the release, separated by commas.
        systemInfo = Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }

    private void loadScreenSize(Context c) {
        screenWidth = DisplayUtils.getScreenWidth(c);
        screenHeight = DisplayUtils.getScreenHeight(c);
    }

    private void loadDeviceId(Context c) {
        deviceId = DeviceIdUtils.getDeviceId(c);
    }

    private void loadVersion(Context c) {
        PackageManager packageManager = c.getPackageManager();
        PackageInfo packageInfo = null;
        String version = "";
        String code = "";

        // If the package lookup fails, both version fields stay empty strings rather than null.
        try {
            packageInfo = packageManager.getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            version = packageInfo.versionName;
            // The integer version code is stored as its decimal string.
            code = Integer.valueOf(packageInfo.versionCode).toString();
        }
        versionName = version;
        versionCode = code;
    }

    private void loadChannel(Context context) {
        channel = AppUtils.getMetaDataString(context, "UMENG_CHANNEL");
        // Falls back to a fixed channel name when the meta-data entry is missing.
        if (channel == null) {
            channel = "northwind";
        }
    }

    private void loadDevice() {
        device = Build.DEVICE;
    }

    public DeviceInfo(Context c) {
        loadDeviceId(c);
        loadVersion(c);
        loadChannel(c);
        buildSystemInfo();
        loadDevice();
        loadScreenSize(c);
    }
}
