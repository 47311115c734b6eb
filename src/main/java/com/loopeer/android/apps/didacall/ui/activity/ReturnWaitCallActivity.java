/*
 * On open it asks VoiceService to place a call to phoneNumber, which comes from
 * BaseWaitCallActivity. A successful reply updates AdCache and registers IncomingCallReceiver for
 * that number; a failed reply closes the screen. A touch dismissal is also reported as an
 * analytics event through TCAgent.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.VoiceService;
import com.loopeer.android.apps.didacall.broadcast.IncomingCallReceiver;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWaitCallActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.tendcloud.tenddata.TCAgent;

/**
 * Wait screen that requests a call to phoneNumber. It finishes when that request fails
 * (onRequestFailed).
 */
public class ReturnWaitCallActivity extends BaseWaitCallActivity {

    private VoiceService voiceService;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_wait_call);

        voiceService = ServiceFactory.getVoiceService();

        // The request is sent once, right after the layout and service are set up.
        requestCall();
    }

    private void requestCall() {
        // TextUtils.isEmpty also covers null, so with no number no request is sent at all.
        if (!TextUtils.isEmpty(phoneNumber)) {
            addSubscription(ApiHelper.observeResponse(this, voiceService.call(phoneNumber))
                    .subscribe(this::handleCallResult));
        }
    }

    void handleCallResult(ApiResult result) {
        // On any unsuccessful result the activity finishes, so the user is not left waiting for a
        // call that was never placed.
        if (result.isSuccess()) {
            AdCache.getInstance().updateTime(1471284812053L);
            IncomingCallReceiver.register(this, phoneNumber);
        } else {
            finish();
        }
    }

    @Override
    protected void onTouchDismissed() {
        super.onTouchDismissed();

        // The common analytics parameters are attached to the shutdown event.
        TCAgent.onEvent(this, "WaitingCall_ShutDown_Click", null,
                AnalyticsEvent.getCommonParams());
    }

    @Override
    public void onRequestFailed() {
        // Runs the base handling before closing the screen.
        super.onRequestFailed();
        finish();
    }

}
