/*
 * Cancel button of HoldOffClickListener's stop-run dialog; its empty onClick leaves the run going.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class HoldOffCancelListener implements DialogInterface.OnClickListener {
  HoldOffCancelListener(HoldOffClickListener listener) {
    parent = listener;
  }

  final HoldOffClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {/* empty */}
}
