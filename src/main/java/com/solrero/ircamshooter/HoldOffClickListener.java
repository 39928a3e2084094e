/*
 * Handles the delayed-start toggle. When idle and unpressed, it opens a TimeEditDialog whose
 * result goes to CountdownStartListener, which starts a countdown before shooting.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.View;

final class HoldOffClickListener implements View.OnClickListener {
  HoldOffClickListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;

  @Override public final void onClick(View v) {
    if (activity.intervalometer.running && activity.holdMode) return;
    // Hold mode is switched off on every tap past the first check, before the running test. So a
    // tap that goes on to show the stop dialog still leaves hold mode off.
    activity.holdMode = false;
    activity.display.setImageModoHold(false);
    if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
              .setMessage(R.string.deteneroperacion)
              .setNegativeButton(android.R.string.cancel, new HoldOffCancelListener(this))
              .setPositiveButton(android.R.string.ok, new HoldOffConfirmListener(this)).show();
    else if (!selector.getPress()) {
      selector.showPressed();
      new TimeEditDialog(activity, new CountdownStartListener(activity)).show();
    } else selector.showUnpressed();
  }
}
