/*
 * Adapts an untyped Rx callback so that each emitted value is cast to VersionInfo and handed to
 * the service's handleVersion.
 */
package com.loopeer.android.apps.didacall.service;

import com.loopeer.android.apps.didacall.model.VersionInfo;

import rx.functions.Action1;

final class CheckVersionCallback implements Action1 {
    private final CheckVersionService service;

    private CheckVersionCallback(CheckVersionService service) {
        this.service = service;
    }

    public static Action1 create(CheckVersionService service) {
        return new CheckVersionCallback(service);
    }

    @Override
    public void call(Object object) {
        // A value of any other type fails here with ClassCastException.
        service.handleVersion((VersionInfo) object);
    }
}
