/*
 * Background service that asks the server for its latest version and broadcasts a version-update
 * intent carrying the VersionInfo when the server's version code is higher than the installed one.
 * onCreate builds the API client. onHandleIntent subscribes to the request through
 * CheckVersionCallback, and handleVersion compares the codes and then cancels the subscription
 * kept in the shared field.
 */
package com.loopeer.android.apps.didacall.service;

import android.app.IntentService;
import android.content.Intent;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.SystemService;
import com.loopeer.android.apps.didacall.broadcast.VersionUpdateBroadcastReceiver;
import com.loopeer.android.apps.didacall.model.VersionInfo;

import rx.schedulers.Schedulers;
import rx.Subscription;

public class CheckVersionService extends IntentService {

    private static final String TAG = CheckVersionService.class.getSimpleName();

    private SystemService apiService;
    private Subscription subscription;

    public CheckVersionService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService calls onCreate before any onHandleIntent, so the client is ready when the
        // request is made.
        apiService = ServiceFactory.getSystemService();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // observeOn moves delivery of the answer to an io-scheduler thread, so handleVersion runs
        // off the main thread.
        subscription = ApiHelper.observeData(null, apiService.version())
                .observeOn(Schedulers.io())
                .subscribe(CheckVersionCallback.create(this));
    }

    final void handleVersion(VersionInfo info) {
        // Only announce an update when the server's version code is newer than the installed one
        if (Integer.parseInt(DidacallApp.getDeviceInfo().versionCode) < Integer.parseInt(info.versionCode)) {
            Intent intent = new Intent(VersionUpdateBroadcastReceiver.ACTION_VERSION_UPDATE);
            // Receivers read the VersionInfo under the key extra_version.
            intent.putExtra("extra_version", info);
            sendBroadcast(intent);
        }
        // The answer may come on the io thread before subscribe has returned and set the field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
