/*
 * Handles taps on the bulb toggle. A hold-mode run ignores the tap and any other run asks to stop.
 * When idle, an unpressed toggle opens a wheel dialog to pick the exposure, and a pressed one
 * clears it.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.View;

final class BulbClickListener implements View.OnClickListener {
  BulbClickListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;
  @Override public final void onClick(View v) {
    // In hold mode the tap is dropped without any dialog.
    if (activity.intervalometer.running && activity.holdMode) return;
    if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
              .setMessage(R.string.deteneroperacion)
              .setNegativeButton(android.R.string.cancel, new BulbStopCancelListener(this))
              .setPositiveButton(android.R.string.ok, new BulbStopConfirmListener(this)).show();
    else if (!selector.getPress()) {
      // The icon and pressed state are shown before the dialog opens, and BulbSelectionListener
      // undoes both if the pick is cancelled or 0:00.
      activity.display.setBulbIconVisible(true);
      selector.showPressed();
      activity.wheelDialog = new WheelDialog(activity, new BulbSelectionListener(activity), 0, 2);
      activity.wheelDialog.show();
    } else {
      // Unpressing zeroes exposureMinutes and exposureSeconds and resets the bulb clock to 0, 0.
      selector.showUnpressed();
      activity.display.setBulbIconVisible(false);
      activity.intervalometer.exposureMinutes = 0;
      activity.intervalometer.exposureSeconds = 0;
      activity.display.setBulbClock(0, 0);

    }
  }
}
