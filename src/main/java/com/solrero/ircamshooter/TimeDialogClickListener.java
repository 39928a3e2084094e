/*
 * When idle, a tap marks the button pressed and opens a wheel picker for the step between
 * exposures, kept in activity.wheelDialog. During a run the tap opens the stop dialog instead.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class TimeDialogClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   TimeDialogClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {
      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         // The picked value goes to IntervalValueListener, which sets bracketStepSeconds.
         activity.wheelDialog = new WheelDialog(activity, new IntervalValueListener(activity), 4, 15);
         activity.wheelDialog.show();
      }
   }
}
