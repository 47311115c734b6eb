package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.InviteReward;

/**
 * Forwards each value to EarnBalanceActivity.access$5800 as an InviteReward.
 */
final class EarnBalanceCallback implements f.d.c_2 {
  private final EarnBalanceActivity activity;

  private EarnBalanceCallback(EarnBalanceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 of(EarnBalanceActivity activity) {
    return new EarnBalanceCallback(activity);
  }

  private static f.d.c_2 create(EarnBalanceActivity activity) {
    return new EarnBalanceCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value of another type throws ClassCastException.
    EarnBalanceActivity.access$5800(activity, (InviteReward) value);
  }
}
