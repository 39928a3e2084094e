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
    parent.activity.intervalometer.pauseMinutes = parent.activity.programmedIntervalMinutes;
    parent.activity.intervalometer.pauseSeconds = parent.activity.programmedIntervalSeconds;
    parent.activity.intervalometer.delayPending = false;
    parent.activity.intervalometer.shotsTotal = parent.activity.programmedShots;
    // The programmed count limits the run, as a count picked on the wheel does.
    parent.activity.intervalometer.unlimitedShots = false;
    // shotsRemaining starts equal to the full shotsTotal.
    parent.activity.intervalometer.shotsRemaining = parent.activity.intervalometer.shotsTotal;
    parent.activity.showShootNotification();
    IRIntervalometerActivity.shootButtonClicked(parent.activity);
  }

  public final void onTick(long millisUntilFinished) {}
}
