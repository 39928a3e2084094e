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
   public final void onValueSelected(int hours, int minutes, int seconds, int milis) {

      if (hours != -1) {
         activity.bracketingController.darkMinutes = hours;
         activity.bracketingController.darkSeconds = minutes;
         activity.bracketingController.darkHundredths = milis;
         // Same mapping as the bright time. For example, 2, 5 and 25 give 120000 + 5000 + 250 =
         // 125250 ms.
         activity.bracketingController.rangeStart = (hours * 60 * 1000)
                  + (minutes * 1000) + (activity.bracketingController.darkHundredths * 10);
         activity.displayCtrl.setDarkerTime(hours, minutes, milis);
      }
   }
}
