/*
 * Stores a picked time as the bright exposure in minutes, seconds and hundredths, converts it to
 * milliseconds in rangeEnd and shows it. StartCaptureClickListener refuses to start while rangeEnd
 * is 0 or below rangeStart.
 */
package com.solrero.ircamshooter;

/**
 * Lower bound time Listener
 * 
 */
final class LowerBoundTimeListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   LowerBoundTimeListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {

      // A minutes value of -1 marks a cancelled picker and leaves every field unchanged.
      if (minutes != -1) {
         activity.bracketingController.brightMinutes = minutes;
         activity.bracketingController.brightSeconds = seconds;
         activity.bracketingController.brightHundredths = hundredths;
         // count is ignored. For example, 1, 30 and 50 give 60000 + 30000 + 500 = 90500 ms.
         activity.bracketingController.rangeEnd = (minutes * 60 * 1000)
                  + (seconds * 1000) + (activity.bracketingController.brightHundredths * 10);
         activity.displayCtrl.setBrighterTime(minutes, seconds, hundredths);
      }
   }
}
