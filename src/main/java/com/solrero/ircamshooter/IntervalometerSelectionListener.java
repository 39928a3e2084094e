package com.solrero.ircamshooter;

final class IntervalometerSelectionListener implements ValueSelectionListener {
  IntervalometerSelectionListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onValueSelected(int mins, int segs, int c, int d) {
    // Cancel (mins -1) or 0:00 leaves the interval unchanged and unpresses its toggle; c and d are
    // ignored.
    if (mins == -1 || (mins == 0 && segs == 0)) {
      ((ButtonSelector) activity.findViewById(R.id.Toggle_Intervalometro)).showUnpressed();
      activity.display.setIntervalIconVisible(false);
    } else {
      activity.intervalometer.pauseMinutes = mins;
      activity.intervalometer.pauseSeconds = segs;
      activity.display.setIntervalIconVisible(true);
      activity.display.setIntervalClock(mins, segs);
    }
  }
}
