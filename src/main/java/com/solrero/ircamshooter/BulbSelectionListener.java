package com.solrero.ircamshooter;

final class BulbSelectionListener implements ValueSelectionListener {
  BulbSelectionListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onValueSelected(int mins, int segs, int c, int d) {
    // Cancel (mins -1) or a 0:00 duration stores nothing and unpresses the bulb toggle; c and d
    // are ignored.
    if (mins == -1 || (mins == 0 && segs == 0)) {
      ((ButtonSelector) activity.findViewById(R.id.Toggle_Bulb)).showUnpressed();
      activity.display.setBulbIconVisible(false);
    } else {
      activity.intervalometer.exposureMinutes = mins;
      activity.intervalometer.exposureSeconds = segs;
      activity.display.setBulbIconVisible(true);
      activity.display.setBulbClock(mins, segs);
    }
  }
}
