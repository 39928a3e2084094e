/*
 * Toggles hold mode only while no run is active. It flips the activity flag, the hold image and
 * the "modo_hold" preference together.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class HoldModeClickListener implements View.OnClickListener {
  HoldModeClickListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onClick(View v) {
    if (!activity.intervalometer.running) {
      if (activity.holdMode) {
        activity.holdMode = false;
        activity.prefsEditor.putBoolean("modo_hold", false);
        activity.display.setImageModoHold(false);
      } else {
        activity.holdMode = true;
        activity.prefsEditor.putBoolean("modo_hold", true);
        activity.display.setImageModoHold(true);
      }
      // A single commit() after either branch writes the preference synchronously.
      activity.prefsEditor.commit();
    }
  }
}
