/*
 * Receives the interval picked on the wheel dialog and stores it as pauseMinutes/pauseSeconds on
 * the intervalometer, updating the interval icon and clock.
 */
package com.solrero.ircamshooter;

final class IntervalometerSelectionListener implements ValueSelectionListener {
  IntervalometerSelectionListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
    // Cancel (minutes -1) or 0:00 leaves the interval unchanged and unpresses its toggle; count
    // and hundredths are ignored.
    if (minutes == -1 || (minutes == 0 && seconds == 0)) {
      ((ButtonSelector) activity.findViewById(R.id.Toggle_Intervalometro)).showUnpressed();
      activity.display.setIntervalIconVisible(false);
    } else {
      // Example: a pick of 1 minute 30 seconds stores pauseMinutes 1 and pauseSeconds 30 and
      // passes 1, 30 to setIntervalClock.
      activity.intervalometer.pauseMinutes = minutes;
      activity.intervalometer.pauseSeconds = seconds;
      activity.display.setIntervalIconVisible(true);
      activity.display.setIntervalClock(minutes, seconds);
    }
  }
}
