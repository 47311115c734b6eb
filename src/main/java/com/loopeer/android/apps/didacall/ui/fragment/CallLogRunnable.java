package com.loopeer.android.apps.didacall.ui.fragment;

/**
 * Running it only calls notifyAdapterChanged on the observer captured at creation.
 */
final class CallLogRunnable implements Runnable {
  private final CallLogFragment$1 observer;

  private CallLogRunnable(CallLogFragment$1 observer) {
    this.observer = observer;
  }

  public static Runnable create(CallLogFragment$1 observer) {
    return new CallLogRunnable(observer);
  }

  private static Runnable newRunnable(CallLogFragment$1 observer) {
    return new CallLogRunnable(observer);
  }

  @Override public void run() {
    observer.notifyAdapterChanged();
  }
}
