/*
 * Wheel-dialog cancel button: passes -1 for minutes, seconds and count to the callback, then
 * dismisses the dialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
  CancelClickListener2(WheelDialog dialog) {
    this.dialog = dialog;
  }
  final WheelDialog dialog;

  @Override public final void onClick(View v) {
    // finalize() is declared to throw Throwable, hence this catch.
    try {
      dialog.callback.onValueSelected(-1, -1, -1, 0);
      dialog.dismiss();
      finalize();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
