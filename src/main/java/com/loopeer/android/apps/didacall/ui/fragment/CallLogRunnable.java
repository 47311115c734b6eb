package com.loopeer.android.apps.didacall.ui.fragment;

/**
 * Running it only redraws the adapter of the fragment captured at creation, as the contact
 * observer's notifyAdapterChanged does.
 */
final class CallLogRunnable implements Runnable {
  private final CallLogFragment fragment;

  private CallLogRunnable(CallLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CallLogFragment fragment) {
    return new CallLogRunnable(fragment);
  }

  private static Runnable newRunnable(CallLogFragment fragment) {
    return new CallLogRunnable(fragment);
  }

  @Override public void run() {
    fragment.adapter.notifyDataSetChanged();
  }
}
