/*
 * Implements the VoIP SDK's OnVoIPListener with every callback left empty, so it ignores call,
 * DTMF, media-type switch and video-ratio events. It can serve as a listener that does nothing or
 * as a base whose subclasses override only the callbacks they need.
 */
package com.loopeer.android.apps.didacall.listener;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;

public class VoipCallListener implements ECVoIPCallManager.OnVoIPListener {


    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall call) {

    }

    @Override
    public void onDtmfReceived(String callId, char dtmf) {

    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId,
                                             ECVoIPCallManager.CallType type) {

    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callId,
                                              ECVoIPCallManager.CallType type) {

    }

    @Override
    public void onVideoRatioChanged(VideoRatio ratio) {

    }

}
