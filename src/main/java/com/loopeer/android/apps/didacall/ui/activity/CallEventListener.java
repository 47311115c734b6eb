/*
 * Turns VoIP call-state callbacks into actions on the owning DirectWaitCallActivity. It closes the
 * screen with a toast or an error, starts the per-second call timer when the call is answered, and
 * updates the status text while dialing and ringing. The activity installs one instance after
 * makeCall returns a call id and removes it in finish. The ringing flag set on ALERTING is what
 * the FAILED case reads to tell a busy callee from other failures.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.util.Log;

import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.listener.VoipCallListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.util.Timer;

class CallEventListener extends VoipCallListener {
    final DirectWaitCallActivity activity;

    CallEventListener(DirectWaitCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
        // Events are ignored once the activity is finishing, so a late callback does not start a
        // timer or change views on a closing screen.
        if (activity.isFinishing()) {
            return;
        }

        if (voipCall == null) {
            Log.e(DirectWaitCallActivity.TAG, "handle call event error , voipCall null");
            return;
        }
        ECVoIPCallManager.ECCallState callState = voipCall. callState;
        switch (callState) {
            case ECCALL_RELEASED:
                activity.finishWithMessage("通话结束");
                activity.openAd();
                break;
            case ECCALL_ANSWERED:
                // The counter and start time are reset, then CallTimerTask is scheduled to run now
                // and every 1000 ms. startTime later becomes the start of the saved call record,
                // and connected is what openAd passes on.
                activity.elapsedSeconds = 0;
                activity.startTime = System.currentTimeMillis();
                activity.timer = new Timer();
                activity.timer.schedule(new CallTimerTask(this), 0, 1000);
                activity.connected = true;
                break;
            case ECCALL_PROCEEDING:
                activity.mTxtCallStatus.setText("正在呼叫...");
                AdCache.getInstance().updateTime(1471284812053L);
                break;
            case ECCALL_ALERTING:
                activity.ringing = true;
                activity.mTxtCallStatus.setText("对方正在响铃...");
                break;
            case ECCALL_FAILED:
                // a failure after ringing means the callee is busy
                if (activity.ringing) {
                    activity.finishWithMessage("对方正忙");
                    activity.ringing = false;
                } else {
                    activity.finishWithError(voipCall.reason + "");
                }
                break;
            default:
                Log.e(DirectWaitCallActivity.TAG, "handle call event error , callState " + callState);
        }
    }
}
