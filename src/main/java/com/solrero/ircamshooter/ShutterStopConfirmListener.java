package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class ShutterStopConfirmListener implements DialogInterface.OnClickListener {
  ShutterStopConfirmListener(SelectorTouchListener listener) {
    parent = listener;
  }

  final SelectorTouchListener parent;

  public final void onClick(DialogInterface dialog, int which) {
    // running is cleared before resetTimers(), the same order every stop-confirm listener uses.
    parent.activity.intervalometer.running = false;
    parent.activity.shootButton.showUnpressed();
    parent.activity.intervalometer.resetTimers();
  }
}
