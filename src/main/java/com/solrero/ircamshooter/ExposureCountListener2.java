/*
 * Stores the picked minutes and seconds as the pause between bracket sets and updates the clock
 * display. A cancel (minutes -1) and a 0:00 choice are both ignored, so this listener never writes
 * a zero interval.
 */
package com.solrero.ircamshooter;

final class ExposureCountListener2 implements ValueSelectionListener {
   final IRBraketingActivity activity;

   ExposureCountListener2(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {

      if (minutes != -1 && !(minutes == 0 && seconds == 0)) {
         activity.bracketingController.bracketIntervalMinutes = minutes;
         activity.bracketingController.bracketIntervalSeconds = seconds;
         activity.displayCtrl.setInterseqClock(minutes, seconds);
      }
   }
}
