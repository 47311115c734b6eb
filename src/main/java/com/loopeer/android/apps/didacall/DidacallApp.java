/*
 * Sets up the process-wide services once in onCreate and exposes itself, the device info and a
 * pending-call record. instance and deviceInfo are assigned first, so anything the SDK setup and
 * login restore reach through the static getters already finds them set.
 */
package com.loopeer.android.apps.didacall;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.loopeer.android.apps.didacall.data.StringPair;
import com.loopeer.android.apps.didacall.imagecache.ImagePipelineProvider;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.ralmebex.AppConfig;
import com.ralmebex.utilities.DeviceInfo;
import com.tendcloud.tenddata.TCAgent;

/**
 * The application: set up before any screen, so the statics below are never null in one.
 */
public class DidacallApp extends Application {

    private static DidacallApp instance;
    private static DeviceInfo deviceInfo;

    /**
     * A direct call that failed (number, name); the next screen to resume offers a return call.
     * Not named getUser: ContextWrapper has a getUser() of its own.
     */
    private StringPair pendingCall;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // DeviceInfo is built from the application itself and handed straight to AppConfig.init,
        // so config setup sees the same object that getDeviceInfo returns.
        deviceInfo = new DeviceInfo(this);
        AppConfig.init(this, deviceInfo);
        Fresco.initialize(this, ImagePipelineProvider.getImagePipelineConfig());
        TCAgent.init(this);
        UserManager.restoreLoginState();
    }

    public static DidacallApp getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as a Context for code that needs only one,
     * such as Navigator.openAd.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public StringPair getPendingCall() {
        return pendingCall;
    }

    public void setPendingCall(StringPair pendingCall) {
        this.pendingCall = pendingCall;
    }
}
