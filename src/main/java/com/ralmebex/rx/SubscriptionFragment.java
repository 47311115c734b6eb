/*
 * Collects subscriptions in a CompositeSubscription and clears it in onDestroyView before the base
 * class runs.
 */
package com.ralmebex.rx;

import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment that holds the subscriptions made for its view and ends them with that view.
 */
public class SubscriptionFragment extends Fragment {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // This uses clear rather than unsubscribe, so the same composite accepts new subscriptions
        // when the view is created again.
        subscriptions.clear();
        super.onDestroyView();
    }
}
