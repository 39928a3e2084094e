package com.solrero.ircamshooter;

final class BulbSelectionListener implements ValueSelectionListener {
  BulbSelectionListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
    // Cancel (minutes -1) or a 0:00 duration stores nothing and unpresses the bulb toggle; count
    // and hundredths are ignored.
    if (minutes == -1 || (minutes == 0 && seconds == 0)) {
      ((ButtonSelector) activity.findViewById(R.id.Toggle_Bulb)).showUnpressed();
      activity.display.setBulbIconVisible(false);
    } else {
      activity.intervalometer.exposureMinutes = minutes;
      activity.intervalometer.exposureSeconds = seconds;
      activity.display.setBulbIconVisible(true);
      activity.display.setBulbClock(minutes, seconds);
    }
  }
}
