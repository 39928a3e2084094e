/*
 * Stores a picked time as the dark exposure and as rangeStart in milliseconds, then shows it. A
 * minutes value of -1 marks a cancelled picker and changes nothing.
 */
package com.solrero.ircamshooter;

/**
 * Upper bound time Listener
 * 
 */
final class UpperBoundTimeListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   UpperBoundTimeListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {

      if (minutes != -1) {
         activity.bracketingController.darkMinutes = minutes;
         activity.bracketingController.darkSeconds = seconds;
         activity.bracketingController.darkHundredths = hundredths;
         // The count value is ignored. For example, 0, 5 and 25 give 0 + 5000 + 250 = 5250 ms.
         activity.bracketingController.rangeStart = (minutes * 60 * 1000)
                  + (seconds * 1000) + (activity.bracketingController.darkHundredths * 10);
         activity.displayCtrl.setDarkerTime(minutes, seconds, hundredths);
      }
   }
}
