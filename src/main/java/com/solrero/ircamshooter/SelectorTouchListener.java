/*
 * Touch handler for a selector. On touch-down during a hold-mode run it shows itself pressed. On
 * release it hands off either to a stop dialog or to the bracketing screen.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

final class SelectorTouchListener implements View.OnTouchListener {
  SelectorTouchListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;

  @Override public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Outside hold mode, or when idle, touch-down changes nothing.
        if (activity.intervalometer.running && activity.holdMode) selector.showPressed();
        break;
      case MotionEvent.ACTION_UP:
        // Releasing during a run asks before stopping; when idle, release opens the bracketing
        // screen instead.
        if (activity.intervalometer.running) new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
                  .setMessage(R.string.deteneroperacion)
                  .setNegativeButton(android.R.string.cancel, new ShutterStopCancelListener(this))
                  .setPositiveButton(android.R.string.ok, new ShutterStopConfirmListener(this)).show();
        else {
          // The flag is committed before openBracketing runs.
          activity.prefsEditor.putBoolean("animarInicio", true);
          activity.prefsEditor.commit();
          IRIntervalometerActivity.openBracketing(activity);
          // Both paths return false, leaving the event unconsumed so the view's own touch handling
          // still runs.
          return false;
        }

        break;
      default:
        break;
    }
    return false;
  }
}
