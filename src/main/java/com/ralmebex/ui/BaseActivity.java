/*
 * Keeps one CompositeSubscription and one lazily built ProgressLoading per screen and releases
 * both in onDestroy. Page setup goes from initPages to initContent, which subclasses override, and
 * every setContentView is followed by a ButterKnife bind.
 */
package com.ralmebex.ui;

import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.ralmebex.R;
import com.ralmebex.widget.ProgressLoading;
import com.valvanor.UIPatternActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity of the app's screens: binds the views of each content view, holds the
 * subscriptions made for the screen and shows a loading dialog while a request runs.
 */
public abstract class BaseActivity extends UIPatternActivity {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressLoading loading;

    /**
     * The screen chooses its own content and page in initContent.
     */
    @Override
    public void initPages() {
        initContent();
    }

    public void initContent() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the layout's views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void showLoadingDialog(String message) {
        // One dialog is created on first use and then reused; each later call only changes its
        // message and shows it again.
        if (loading == null) {
            loading = new ProgressLoading(this, R.style.ProgressLoadingTheme);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * The first of the two events of the app's DualEventListener; no screen reacts to it.
     */
    public void onFirstEvent() {
    }

    @Override
    protected void onDestroy() {
        // Unlike clear, unsubscribe leaves the composite unusable: anything added to it later is
        // unsubscribed at once.
        subscriptions.unsubscribe();
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        hideLoading();
        super.onDestroy();
    }
}
