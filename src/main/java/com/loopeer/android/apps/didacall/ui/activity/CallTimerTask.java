/*
 * Counts talk time once the call is answered. Each run on the Timer's background thread increments
 * the activity's elapsedSeconds, then posts a UI-thread update that formats that count into the
 * talking-status text.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.util.DateUtils;

import java.util.TimerTask;

class CallTimerTask extends TimerTask {
    final CallEventListener listener;

    CallTimerTask(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.elapsedSeconds++;
        listener.activity.runOnUiThread(() -> updateCallStatusText());
    }

    final void updateCallStatusText() {
        listener.activity.mTxtCallStatus.setText(
                String.format(listener.activity.getString(R.string.dial_is_talking),
                        DateUtils.formatSeconds(listener.activity.elapsedSeconds)));
    }
}
