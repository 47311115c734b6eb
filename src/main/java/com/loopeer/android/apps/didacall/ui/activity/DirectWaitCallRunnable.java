/*
 * Runnable built by of around one CallTimerTask. Each run asks that task to refresh its call
 * status text, and the task stays referenced while the Runnable does.
 */
package com.loopeer.android.apps.didacall.ui.activity;

final class DirectWaitCallRunnable implements Runnable {
  private final CallTimerTask task;

  private DirectWaitCallRunnable(CallTimerTask task) {
    this.task = task;
  }

  public static Runnable of(CallTimerTask task) {
    return new DirectWaitCallRunnable(task);
  }

  private static Runnable create(CallTimerTask task) {
    return new DirectWaitCallRunnable(task);
  }

  @Override
  public void run() {
    task.updateCallStatusText();
  }
}
