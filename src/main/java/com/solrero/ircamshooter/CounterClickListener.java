/*
 * Handles taps on the exposure-count toggle. During a run it acts like the other toggles: a
 * hold-mode run ignores the tap and any other run shows the stop dialog. When idle and unpressed,
 * it opens the count wheel only if the secondary selector is pressed and pauseMinutes/pauseSeconds
 * are not both zero. Otherwise it shows the R.string.exposicioneslerta text through the helper.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.View;

final class CounterClickListener implements View.OnClickListener {
  CounterClickListener(IRIntervalometerActivity activity, ButtonSelector primarySelector, ButtonSelector secondarySelector) {
    this.primarySelector = primarySelector;
    this.secondarySelector = secondarySelector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector primarySelector;
  final ButtonSelector secondarySelector;
  @Override public final void onClick(View v) {
    if (activity.intervalometer.running && activity.holdMode) return;
    if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
              .setMessage(R.string.deteneroperacion)
              .setNegativeButton(android.R.string.cancel, new CounterStopCancelListener(this))
              .setPositiveButton(android.R.string.ok, new CounterStopConfirmListener(this)).show();
    else if (!primarySelector.getPress()) {
      // Example: secondary pressed with a 0:00 interval takes the second branch and shows the
      // message; with 0:05 the wheel opens instead.
      if (!secondarySelector.getPress()) {
        activity.helper.show(activity.getResources().getString(R.string.exposicioneslerta));
        primarySelector.showUnpressed();
      } else if (activity.intervalometer.pauseMinutes == 0 && activity.intervalometer.pauseSeconds == 0) {
        activity.helper.show(activity.getResources().getString(R.string.exposicioneslerta));
        primarySelector.showUnpressed();
      } else {
        primarySelector.showPressed();
        activity.wheelDialog = new WheelDialog(activity, new ExposureWheelListener(activity), 1, 4);
        activity.wheelDialog.show();
      }
    } else {
      // Pressing again zeroes both shotsTotal and shotsRemaining and shows 000.
      primarySelector.showUnpressed();
      activity.intervalometer.shotsTotal = 0;
      activity.intervalometer.shotsRemaining = 0;
      activity.display.numExposuresText.setText("000");
    }
  }
}
