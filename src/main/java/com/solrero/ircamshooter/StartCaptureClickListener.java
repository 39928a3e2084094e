/*
 * Starts a bracketing run after checking the settings in a fixed order. If a built-in transmitter
 * is required but missing, or a run is active, the tap only reports that. Otherwise each failed
 * check shows its own message and stops. A passing configuration clears singleShot and starts
 * either repeating bracket sets or one bracket.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class StartCaptureClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;

   StartCaptureClickListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Checked before the running test, so in this state a tap only shows the message and never
      // calls showStopDialog().
      if (activity.triggerMode.equals("3") && !activity.builtinAvailable) {
         activity.helper.show(activity.getResources().getString(
                  R.string.device_no_compatible));
      } else if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         // The trigger settings are reported to analytics before the checks.
         IRBraketingActivity.sendTriggerAnalytics(activity);
         // The checks stop at the first failure, so when both times are unset only error_bright is
         // shown.
         if (activity.bracketingController.rangeEnd == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_bright));
         } else if (activity.bracketingController.rangeStart == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_dark));
         } else if (activity.bracketingController.rangeStart > activity.bracketingController.rangeEnd) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_tiempos_brak));
         } else if (activity.bracketingController.bracketTotal == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_expo_brak));
         } else if (activity.bracketingController.bracketSetsTotal > 0
                  && activity.bracketingController.bracketIntervalMinutes == 0
                  && activity.bracketingController.bracketIntervalSeconds == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_tiempo_seq));
         } else {
            // Clearing singleShot separates a full run from the single exposures started by the
            // dark and bright set buttons, which set it to true.
            activity.bracketingController.singleShot = false;
            // A nonzero bracketSetsTotal repeats whole brackets. Otherwise exactly one bracket is
            // shot.
            if (activity.bracketingController.bracketSetsTotal > 0) {
               activity.bracketingController.firstBracketStep = true;
               activity.bracketingController.firstBurstStep = true;
               activity.bracketingController.startBracket();
            } else {
               activity.bracketingController.firstBracketStep = true;
               activity.bracketingController.startDelay();
            }
         }
      }
   }
}
