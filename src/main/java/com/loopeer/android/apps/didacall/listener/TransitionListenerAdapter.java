/*
 * Abstract base that implements every Transition.TransitionListener callback with an empty body;
 * it is abstract only so that it must be subclassed. TargetApi KITKAT silences lint for the
 * framework transition API, so callers must check the device version themselves.
 */
package com.loopeer.android.apps.didacall.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Empty callbacks, so a listener overrides only the ones it needs.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
