/*
 * Cancel button of ExposureClickListener's stop-run dialog; its empty onClick leaves the current
 * run going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class ExposureStopCancelListener implements DialogInterface.OnClickListener {
  ExposureStopCancelListener(ExposureClickListener listener) {
    parent = listener;
  }

  final ExposureClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
