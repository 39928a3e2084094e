/*
 * Cancel button of a stop-run dialog owned by the activity; its empty onClick leaves the run
 * going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class StopCancelListener implements DialogInterface.OnClickListener {
  StopCancelListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
