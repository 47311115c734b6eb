/*
 * RxJava Action1 that casts each emitted value to ApiResult and passes it, with the balance
 * listener captured at creation, to UserManager.handleLoginResult; any other value type throws
 * ClassCastException.
 */
package com.loopeer.android.apps.didacall.util;

import com.ralmebex.paging.ApiResult;

import rx.functions.Action1;

final class LoginResultConsumer implements Action1 {

    private final UserManager.BalanceListener callback;

    @Override
    public void call(final Object result) {
        UserManager.handleLoginResult(callback, (ApiResult) result);
    }

    public static Action1 of(final UserManager.BalanceListener callback) {
        return new LoginResultConsumer(callback);
    }

    private LoginResultConsumer(final UserManager.BalanceListener callback) {
        this.callback = callback;
    }

}
