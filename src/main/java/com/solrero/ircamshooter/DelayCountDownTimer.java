package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class DelayCountDownTimer extends CountDownTimer {
  DelayCountDownTimer(CountdownStartListener listener, long millis) {
    // Ticks every second, but only onFinish does any work.
    super(millis, 1000);
    parent = listener;
  }

  final CountdownStartListener parent;
  public final void onFinish() {
    // Applies the values CountdownStartListener staged, and clears delayPending before shooting
    // starts.
    parent.activity.intervalometer.intervalMinutes = parent.activity.countA;
    parent.activity.intervalometer.intervalSeconds = parent.activity.countB;
    parent.activity.intervalometer.delayPending = false;
    parent.activity.intervalometer.shotCount = parent.activity.countC;
    // shotsLeft starts equal to the full shotCount.
    parent.activity.intervalometer.shotsLeft = parent.activity.intervalometer.shotCount;
    parent.activity.showShootNotification();
    parent.activity.startShooting();
  }

  public final void onTick(long p1) {}
}
