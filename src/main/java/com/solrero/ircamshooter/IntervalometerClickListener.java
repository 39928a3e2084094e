/*
 * Handles taps on the interval toggle. A hold-mode run ignores the tap and any other run asks to
 * stop. An idle unpressed toggle opens a wheel dialog feeding IntervalometerSelectionListener, and
 * a pressed one clears the interval.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.View;

final class IntervalometerClickListener implements View.OnClickListener {
  IntervalometerClickListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;

  @Override public final void onClick(View v) {
    if (activity.intervalometer.running && activity.holdMode) return;
    if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
              .setMessage(R.string.deteneroperacion)
              .setNegativeButton(android.R.string.cancel, new IntervalometerStopCancelListener(this))
              .setPositiveButton(android.R.string.ok, new IntervalometerStopConfirmListener(this)).show();
    else if (!selector.getPress()) {
      selector.showPressed();
      activity.display.setIntervalIconVisible(true);
      activity.wheelDialog = new WheelDialog(activity, new IntervalometerSelectionListener(activity), 0, 3);
      activity.wheelDialog.show();
    } else {
      selector.showUnpressed();
      activity.display.setIntervalIconVisible(false);
      // Zeroing pauseMinutes and pauseSeconds also makes CounterClickListener refuse to open the
      // count wheel until a nonzero interval is picked again.
      activity.intervalometer.pauseMinutes = 0;
      activity.intervalometer.pauseSeconds = 0;
      activity.display.setIntervalClock(0, 0);
    }
  }
}
