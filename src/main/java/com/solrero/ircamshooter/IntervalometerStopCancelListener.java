/*
 * Cancel button of IntervalometerClickListener's stop-run dialog; its empty onClick leaves the
 * running intervalometer untouched.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class IntervalometerStopCancelListener implements DialogInterface.OnClickListener {
  IntervalometerStopCancelListener(IntervalometerClickListener listener) {
    parent = listener;
  }

  final IntervalometerClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
