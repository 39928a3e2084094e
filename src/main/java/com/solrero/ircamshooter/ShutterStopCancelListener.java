/*
 * Cancel button of SelectorTouchListener's stop-run dialog; its empty onClick leaves the current
 * run going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class ShutterStopCancelListener implements DialogInterface.OnClickListener {
  ShutterStopCancelListener(SelectorTouchListener listener) {
    parent = listener;
  }

  final SelectorTouchListener parent;

  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
