/*
 * Holds the Application and one AppConfig in statics filled by init from a DeviceInfo. Until init
 * runs, getConfig, getContext and getApplication return null, and a second init replaces both.
 */
package com.ralmebex;

import android.app.Application;
import android.content.Context;

import com.ralmebex.utilities.DeviceInfo;

/**
 * What the library needs from the app: the application and the values of the common request
 * headers. The Application calls init before the first request.
 */
public class AppConfig {
    private static Application application;
    private static AppConfig config;

    public String version;
    public String build;
    public String deviceId;
    public String channelId;

    public static void init(Application app, DeviceInfo info) {
        application = app;
        config = new AppConfig();
        config.version = info.versionName;
        // The build field takes the versionCode, and the version field takes the versionName.
        config.build = info.versionCode;
        config.deviceId = info.deviceId;
        config.channelId = info.channel;
    }

    public static AppConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
