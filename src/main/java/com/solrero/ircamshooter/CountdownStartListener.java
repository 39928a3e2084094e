package com.solrero.ircamshooter;

final class CountdownStartListener implements IntervalCallback {
  CountdownStartListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }
  final IRIntervalometerActivity activity;

  /**
   * The interval and the shot count are applied once the delay ends.
   */
  @Override public final void onIntervalSet(long delaySeconds, long shotCount, int intervalMinutes, int intervalSeconds) {
    activity.programmedIntervalMinutes = intervalMinutes;
    activity.programmedIntervalSeconds = intervalSeconds;
    activity.programmedShots = (int) shotCount;
    // 30 s gives a 30000 ms countdown.
    new DelayCountDownTimer(this, (int) delaySeconds * 1000).start();
  }
}
