/*
 * Keeps the logged-in account in a static field, mirrors it as JSON in preferences and tells
 * listeners when it changes. restoreLoginState refills the field from preferences, a balance
 * request replaces it with the server's answer through handleLoginResult, and logout clears it.
 * Every change sets the field first, then calls saveLoginState, then refresh, so preferences and
 * session listeners see the new state.
 */
package com.loopeer.android.apps.didacall.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.ralmebex.paging.ApiResult;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The logged-in account. It is kept in prefs as JSON, so a restart restores the session; null
 * means logged out.
 */
public class UserManager {

    private static final String KEY_ACCOUNT = "key_account";

    private static AccountBalance accountBalance;
    /**
     * Only this listener hears the answer of a balance request; setting another, or null, drops
     * the answer for the earlier one.
     */
    private static BalanceListener balanceListener;
    /**
     * A list, so the same listener added twice is told twice and must be removed twice.
     */
    private static final List<UserSessionListener> sessionListeners = new ArrayList<>();

    public interface BalanceListener {
        void onUserInfoLoaded(AccountBalance user);

        void onUserInfoFailed();
    }

    public interface UserSessionListener {
        void onSessionChanged();
    }

    public static boolean isLoggedIn() {
        return accountBalance != null;
    }

    public static AccountBalance getAccountBalance() {
        return accountBalance;
    }

    public static void setAccountBalance(AccountBalance balance) {
        accountBalance = balance;
    }

    public static String getUserId() {
        return accountBalance == null ? null : accountBalance.id;
    }

    public static void saveLoginState() {
        // A logged-out state stores null, which restoreLoginState reads back as logged out because
        // TextUtils.isEmpty is true for both null and empty text.
        PrefsUtils.putString(DidacallApp.getAppContext(), KEY_ACCOUNT,
                accountBalance == null ? null : new Gson().toJson(accountBalance));
    }

    public static void restoreLoginState() {
        String json = PrefsUtils.getString(DidacallApp.getAppContext(), KEY_ACCOUNT);
        accountBalance = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AccountBalance.class);
    }

    public static void logout() {
        // The field is cleared before saving and notifying, so listeners that call isLoggedIn in
        // onSessionChanged already see false.
        accountBalance = null;
        saveLoginState();
        refresh();
    }

    /**
     * Tells every session listener that the account changed.
     */
    public static void refresh() {
        // Iterating over a copy lets a listener add or remove listeners from onSessionChanged
        // without a ConcurrentModificationException.
        for (UserSessionListener listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionChanged();
        }
    }

    public static void addSessionListener(UserSessionListener listener) {
        sessionListeners.add(listener);
    }

    public static void removeSessionListener(UserSessionListener listener) {
        sessionListeners.remove(listener);
    }

    public static void setBalanceListener(BalanceListener listener) {
        balanceListener = listener;
    }

    /**
     * Loads the account from account/detail; the answer reaches the listener, if any, on the main
     * thread. Logged out, nothing is asked: the server still knows the device, and its answer
     * would log the user back in.
     */
    public static void requestBalance(BalanceListener listener) {
        // The listener is replaced even when logged out, so the answer to any earlier request is
        // dropped.
        setBalanceListener(listener);
        if (!isLoggedIn()) {
            return;
        }
        // The request runs on the io scheduler and the answer arrives on the main thread; an error
        // reaches handleLoginResult with a null result and becomes onUserInfoFailed.
        ServiceFactory.getAccountService().detail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginResultConsumer.of(listener), throwable -> handleLoginResult(listener, null));
    }

    static void handleLoginResult(BalanceListener listener, ApiResult result) {
        if (result != null && result.isSuccess()) {
            accountBalance = (AccountBalance) result.mData;
            saveLoginState();
            refresh();
            // An identity check: a listener replaced since the request, or a null one, hears
            // nothing, yet the account and the session listeners are still updated.
            if (listener != null && listener == balanceListener) {
                listener.onUserInfoLoaded(accountBalance);
            }
        } else if (listener != null && listener == balanceListener) {
            // On failure the stored account stays as it was.
            listener.onUserInfoFailed();
        }
    }
}
