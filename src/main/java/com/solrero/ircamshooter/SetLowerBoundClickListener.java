/*
 * Takes one exposure at the dark time. When idle and rangeStart is nonzero, it copies the dark
 * minutes, seconds and hundredths into the exposure fields, sets singleShot, switches the bracket
 * icon to dark and calls startDelay(). A rangeStart of 0 only shows the error_dark message. During
 * a run the tap opens the stop dialog instead.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class SetLowerBoundClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   SetLowerBoundClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {

      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         if (activity.bracketingController.rangeStart == 0)
            activity.helper.show(activity.getResources().getString(
                     R.string.error_dark));
         else if (!activity.bracketingController.running) {
            activity.bracketingController.exposureMinutes = activity.bracketingController.darkMinutes;
            activity.bracketingController.exposureSeconds = activity.bracketingController.darkSeconds;
            activity.bracketingController.exposureHundredths = activity.bracketingController.darkHundredths;
            activity.bracketingController.singleShot = true;
            activity.displayCtrl.setBrakIconDark();
            activity.bracketingController.startDelay();
         }
      }
   }
}
