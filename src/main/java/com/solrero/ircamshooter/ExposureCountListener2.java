package com.solrero.ircamshooter;

final class ExposureCountListener2 implements ValueSelectionListener {
   final IRBraketingActivity activity;

   ExposureCountListener2(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int val1, int val2, int val3, int val4) {

      // -1 is ignored and so is a 0:00 interval. That keeps the zero interval rejected by the
      // start button from being stored, while 0:30 is accepted.
      if (val1 != -1 && !(val1 == 0 && val2 == 0)) {
         activity.bracketingController.bracketIntervalMinutes = val1;
         activity.bracketingController.bracketIntervalSeconds = val2;
         activity.displayCtrl.setInterseqClock(val1, val2);
      }
   }
}
