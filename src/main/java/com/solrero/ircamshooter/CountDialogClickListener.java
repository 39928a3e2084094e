/*
 * When idle, a tap marks the button pressed and opens a wheel picker whose choice
 * UpperBoundTimeListener stores as the dark time and rangeStart. During a run the tap opens the
 * stop dialog instead. The picker is kept in activity.wheelDialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class CountDialogClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   CountDialogClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {
      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         activity.wheelDialog = new WheelDialog(activity, new UpperBoundTimeListener(activity), 2, 9);
         activity.wheelDialog.show();
      }
   }
}
