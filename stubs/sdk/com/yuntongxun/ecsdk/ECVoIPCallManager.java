// Stand-in for the Yuntongxun VoIP SDK's calls: a call is proceeding, then alerting, then answered (one second apart, on the main thread) until released.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ECVoIPCallManager {
  public enum CallType {
    DIRECT
  }

  public enum ECCallState {
    ECCALL_PROCEEDING,
    ECCALL_ALERTING,
    ECCALL_ANSWERED,
    ECCALL_FAILED,
    ECCALL_RELEASED
  }

  public static class VoIPCall {
    public String callId;
    public ECCallState callState;
    public int reason;
  }

  public interface OnVoIPListener {
    void onCallEvents(VoIPCall call);

    void onDtmfReceived(String callId, char dtmf);

    void onSwitchCallMediaTypeRequest(String callId, CallType type);

    void onSwitchCallMediaTypeResponse(String callId, CallType type);

    void onVideoRatioChanged(VideoRatio ratio);
  }

  /** The DTMF digits sent on each call still going, by call id. */
  private final Map<String, StringBuilder> calls = new HashMap<>();
  private OnVoIPListener listener;
  private int nextId;

  public void setOnVoIPCallListener(OnVoIPListener listener) {
    this.listener = listener;
  }

  /**
   * Unlike the real SDK, this places no call: every number is answered two seconds later, and only
   * releaseCall ends the call.
   */
  public String makeCall(CallType type, String number) {
    String callId = "call-" + ++nextId;
    calls.put(callId, new StringBuilder());
    report(callId, ECCallState.ECCALL_PROCEEDING, 0);
    report(callId, ECCallState.ECCALL_ALERTING, 1000);
    report(callId, ECCallState.ECCALL_ANSWERED, 2000);
    return callId;
  }

  public void releaseCall(String callId) {
    if (calls.remove(callId) != null) report(callId, ECCallState.ECCALL_RELEASED, 0);
  }

  /**
   * No tone is sent; the digits are only kept for getSentDTMF.
   */
  public void sendDTMF(String callId, char dtmf) {
    if (calls.containsKey(callId)) calls.get(callId).append(dtmf);
  }

  /** The DTMF digits sent on a call that is still going. */
  public String getSentDTMF(String callId) {
    return calls.containsKey(callId) ? calls.get(callId).toString() : null;
  }

  private void report(String callId, ECCallState state, long delayMillis) {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (state != ECCallState.ECCALL_RELEASED && !calls.containsKey(callId)) return;
      if (listener == null) return;
      VoIPCall call = new VoIPCall();
      call.callId = callId;
      call.callState = state;
      listener.onCallEvents(call);
    }, delayMillis);
  }
}
