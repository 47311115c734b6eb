/*
 * Receives the version-update broadcast and asks the main activity to show an update dialog with
 * the VersionInfo carried in the extra_version extra. The activity is held weakly, so once it has
 * been collected the broadcast is ignored.
 */
package com.loopeer.android.apps.didacall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.didacall.model.VersionInfo;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;

import java.lang.ref.WeakReference;

public class VersionUpdateBroadcastReceiver extends BroadcastReceiver{

    private final WeakReference<MainActivity> activityRef;

    /**
     * The action is the receiver's fully qualified class name, so senders must use this constant
     * for the filter to match.
     */
    public static final String ACTION_VERSION_UPDATE = VersionUpdateBroadcastReceiver.class
            .getName();

    public VersionUpdateBroadcastReceiver(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VersionInfo versionInfo = (VersionInfo) intent.getSerializableExtra("extra_version");
        if (activityRef.get() != null) {
            activityRef.get().showUpdateDialog(versionInfo);
        }
    }
}
