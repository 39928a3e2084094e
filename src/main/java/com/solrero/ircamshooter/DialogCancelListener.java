/*
 * Dialog button listener that only cancels the dialog it is attached to; the activity reference is
 * just stored.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
  DialogCancelListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
