/*
 * OK button of HoldOffClickListener's stop-run dialog. It clears running, unpresses the shoot
 * button, then calls resetTimers(), the same order the other stop-confirm listeners use.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class HoldOffConfirmListener implements DialogInterface.OnClickListener {
  HoldOffConfirmListener(HoldOffClickListener listener) {
    parent = listener;
  }

  final HoldOffClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {
    parent.activity.intervalometer.running = false;
    parent.activity.shootButton.showUnpressed();
    parent.activity.intervalometer.resetTimers();
  }
}
