/*
 * Action1 adapter built by of around one EarnBalanceActivity, keeping that activity referenced
 * while this object is reachable.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.InviteReward;

/**
 * Forwards each value to EarnBalanceActivity.setInviteReward as an InviteReward.
 */
final class EarnBalanceCallback implements rx.functions.Action1 {
  private final EarnBalanceActivity activity;

  private EarnBalanceCallback(EarnBalanceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(EarnBalanceActivity activity) {
    return new EarnBalanceCallback(activity);
  }

  private static rx.functions.Action1 create(EarnBalanceActivity activity) {
    return new EarnBalanceCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an InviteReward throws ClassCastException here, inside the subscriber;
    // null is forwarded unchanged.
    activity.setInviteReward((InviteReward) value);
  }
}
