/*
 * Wheel-dialog OK button: hands the wheels' current items to the dialog's callback, then dismisses
 * the dialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
  ConfirmClickListener(WheelDialog dialog) {
    this.dialog = dialog;
  }
  final WheelDialog dialog;

  @Override public final void onClick(View v) {
    // unitType 2 reads minsDecWheel, segsDecWheel and decsDecWheel, which supplies hundredths. Any
    // other type reads minsWheel and segsWheel and passes 0 hundredths. numExpWheel is read in
    // both cases.
    if (dialog.unitType == 2)
      dialog.callback.onValueSelected(dialog.minsDecWheel.getCurrentItem(),
              dialog.segsDecWheel.getCurrentItem(),
              dialog.numExpWheel.getCurrentItem(),
              dialog.decsDecWheel.getCurrentItem());
    else dialog.callback.onValueSelected(dialog.minsWheel.getCurrentItem(),
              dialog.segsWheel.getCurrentItem(),
              dialog.numExpWheel.getCurrentItem(),
              0);
    dialog.dismiss();
  }
}
