/*
 * Cancel button of CounterClickListener's stop-run dialog; its empty onClick leaves the run going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class CounterStopCancelListener implements DialogInterface.OnClickListener {
  CounterStopCancelListener(CounterClickListener listener) {
    parent = listener;
  }

  final CounterClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
