package com.solrero.ircamshooter;

final class ActivityTaskRunnable implements Runnable {
  final IRIntervalometerActivity activity;

  ActivityTaskRunnable(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  /**
   * Ends the back-press exit window: after it runs, back shows the toast again.
   */
  @Override public final void run() {
    activity.exitPending = false;
  }
}
