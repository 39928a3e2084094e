/*
 * Handles taps on the delay-timer toggle. A hold-mode run ignores the tap and any other run asks
 * to stop. When idle, an unpressed toggle opens a wheel dialog routed to TimerWheelListener, and a
 * pressed one clears the delay.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.View;

final class ExposureClickListener implements View.OnClickListener {
  ExposureClickListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;

  @Override public final void onClick(View v) {
    // A hold-mode run drops the tap with no dialog.
    if (activity.intervalometer.running && activity.holdMode) return;
    if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
              .setMessage(R.string.deteneroperacion)
              .setNegativeButton(android.R.string.cancel, new ExposureStopCancelListener(this))
              .setPositiveButton(android.R.string.ok, new ExposureStopConfirmListener(this)).show();
    else if (!selector.getPress()) {
      selector.showPressed();
      activity.display.setTimerIconVisible(true);
      activity.wheelDialog = new WheelDialog(activity, new TimerWheelListener(activity), 0, 1);
      activity.wheelDialog.show();
    } else {
      // Unpressing zeroes delayMinutes and delaySeconds and resets the timer clock to 0, 0.
      selector.showUnpressed();
      activity.display.setTimerIconVisible(false);
      activity.intervalometer.delayMinutes = 0;
      activity.intervalometer.delaySeconds = 0;
      activity.display.setTimerClock(0, 0);
    }
  }
}
