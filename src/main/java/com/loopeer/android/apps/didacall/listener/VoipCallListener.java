package com.loopeer.android.apps.didacall.listener;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;

/**
 * Every callback is a no-op, so a subclass overrides only the events it handles.
 */
public class VoipCallListener implements ECVoIPCallManager.OnVoIPListener {


    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall arg0) {

    }

    @Override
    public void onDtmfReceived(String arg0, char arg1) {

    }

    @Override
    public void onSwitchCallMediaTypeRequest(String arg0,
                                             ECVoIPCallManager.CallType arg1) {

    }

    @Override
    public void onSwitchCallMediaTypeResponse(String arg0,
                                              ECVoIPCallManager.CallType arg1) {

    }

    @Override
    public void onVideoRatioChanged(VideoRatio arg0) {

    }

}
