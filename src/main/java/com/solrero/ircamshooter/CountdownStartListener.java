package com.solrero.ircamshooter;

final class CountdownStartListener implements IntervalCallback {
  CountdownStartListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }
  final IRIntervalometerActivity activity;

  /**
   * p3 and p4 become the interval minutes and seconds, and p2 the shot count, once the delay ends.
   */
  @Override public final void onIntervalSet(long delay, long p2, int p3, int p4) {
    activity.programmedIntervalMinutes = p3;
    activity.programmedIntervalSeconds = p4;
    activity.programmedShots = (int) p2;
    // delay is in seconds; 30 gives a 30000 ms countdown.
    new DelayCountDownTimer(this, (int) delay * 1000).start();
  }
}
