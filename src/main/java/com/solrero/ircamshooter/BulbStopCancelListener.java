/*
 * Cancel button of BulbClickListener's stop-run dialog; its empty onClick leaves the run going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class BulbStopCancelListener implements DialogInterface.OnClickListener {
  BulbStopCancelListener(BulbClickListener listener) {
    parent = listener;
  }

  final BulbClickListener parent;
  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
