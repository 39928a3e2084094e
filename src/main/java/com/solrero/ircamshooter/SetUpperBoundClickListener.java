/*
 * Takes one exposure at the bright time. When idle and rangeEnd is nonzero, it copies the bright
 * minutes, seconds and hundredths into the exposure fields, sets singleShot, switches the bracket
 * icon to bright and calls startDelay(). A rangeEnd of 0 only shows the error_bright message.
 * During a run the tap opens the stop dialog instead.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class SetUpperBoundClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   SetUpperBoundClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {

      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         if (activity.bracketingController.rangeEnd == 0)
            activity.helper.show(activity.getResources().getString(
                     R.string.error_bright));
         else if (!activity.bracketingController.running) {
            activity.bracketingController.exposureMinutes = activity.bracketingController.brightMinutes;
            activity.bracketingController.exposureSeconds = activity.bracketingController.brightSeconds;
            activity.bracketingController.exposureHundredths = activity.bracketingController.brightHundredths;
            activity.bracketingController.singleShot = true;
            activity.displayCtrl.setBrakIconBright();
            activity.bracketingController.startDelay();
         }
      }
   }
}
