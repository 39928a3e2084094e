/*
 * When idle, a tap marks the button pressed and opens a wheel picker whose choice
 * LowerBoundTimeListener stores as the bright exposure time and as rangeEnd. During a run the tap
 * opens the stop dialog instead. The picker is kept in activity.wheelDialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class IntervalDialogClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   IntervalDialogClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {
      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {

         selector.showPressed();
         activity.wheelDialog = new WheelDialog(activity, new LowerBoundTimeListener(activity),
                  2, 10);
         activity.wheelDialog.show();
      }
   }
}
