package com.solrero.ircamshooter;

final class ActivityTaskRunnable implements Runnable {
  final IRIntervalometerActivity activity;

  ActivityTaskRunnable(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  /**
   * Defers showStartNotification to whoever runs this Runnable.
   */
  @Override public final void run() {
    activity.showShootNotification();
  }
}
