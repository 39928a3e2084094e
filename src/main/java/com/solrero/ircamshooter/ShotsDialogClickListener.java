/*
 * When idle, a tap marks the button pressed and opens a wheel picker whose count
 * DelayValueListener stores as the number of bracket sets. During a run the tap opens the stop
 * dialog instead. The picker is kept in activity.wheelDialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class ShotsDialogClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   ShotsDialogClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {
      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         activity.wheelDialog = new WheelDialog(activity, new DelayValueListener(activity), 1,
                  12);
         activity.wheelDialog.show();
      }
   }
}
