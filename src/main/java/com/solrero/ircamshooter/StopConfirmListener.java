package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class StopConfirmListener implements DialogInterface.OnClickListener {
  StopConfirmListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  public final void onClick(DialogInterface dialog, int which) {
    // Same stop sequence as the other confirm listeners: flag, button, then resetTimers().
    activity.intervalometer.running = false;
    activity.shootButton.showUnpressed();
    activity.intervalometer.resetTimers();
  }
}
