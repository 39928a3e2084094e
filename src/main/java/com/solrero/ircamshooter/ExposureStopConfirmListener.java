package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class ExposureStopConfirmListener implements DialogInterface.OnClickListener {
  ExposureStopConfirmListener(ExposureClickListener listener) {
    parent = listener;
  }

  final ExposureClickListener parent;

  /**
   * Same stop sequence as the other confirm listeners: flag, button, then resetTimers().
   */
  public final void onClick(DialogInterface dialog, int which) {
    parent.activity.intervalometer.running = false;
    parent.activity.shootButton.showUnpressed();
    parent.activity.intervalometer.resetTimers();
  }
}
