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
   public final void onValueSelected(int hours, int minutes, int seconds, int milis) {

      if (hours != -1) {
         activity.bracketingController.brightMinutes = hours;
         activity.bracketingController.brightSeconds = minutes;
         activity.bracketingController.brightHundredths = milis;
         // hours, minutes and milis are taken as minutes, seconds and hundredths, and seconds is
         // ignored. For example, 1, 30 and 50 give 60000 + 30000 + 500 = 90500 ms.
         activity.bracketingController.rangeEnd = (hours * 60 * 1000)
                  + (minutes * 1000) + (activity.bracketingController.brightHundredths * 10);
         activity.displayCtrl.setBrighterTime(hours, minutes, milis);
      }
   }
}
