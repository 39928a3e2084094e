package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class BulbStopConfirmListener implements DialogInterface.OnClickListener {
  BulbStopConfirmListener(BulbClickListener listener) {
    parent = listener;
  }

  final BulbClickListener parent;
  public final void onClick(DialogInterface dialog, int which) {
    // Same stop sequence as the other confirm listeners: flag, button, then resetTimers().
    parent.activity.intervalometer.running = false;
    parent.activity.shootButton.showUnpressed();
    parent.activity.intervalometer.resetTimers();
  }
}
