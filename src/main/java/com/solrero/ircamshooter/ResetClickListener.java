/*
 * Passes a click straight to IRIntervalometerActivity.shootButtonClicked, the same entry point
 * DelayCountDownTimer calls when its countdown ends.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
  ResetClickListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override
  public void onClick(View v) {
    IRIntervalometerActivity.shootButtonClicked(activity);
  }
}
