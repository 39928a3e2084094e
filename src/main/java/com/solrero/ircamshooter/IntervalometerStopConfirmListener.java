package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class IntervalometerStopConfirmListener implements DialogInterface.OnClickListener {
  IntervalometerStopConfirmListener(IntervalometerClickListener listener) {
    parent = listener;
  }

  final IntervalometerClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {
    // Same stop sequence as the other confirm listeners: flag, button, then resetTimers().
    parent.activity.intervalometer.running = false;
    parent.activity.shootButton.showUnpressed();
    parent.activity.intervalometer.resetTimers();
  }
}
