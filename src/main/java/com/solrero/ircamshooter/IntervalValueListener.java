package com.solrero.ircamshooter;

/**
 * Interval Listening
 * 
 */
final class IntervalValueListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   IntervalValueListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int hours, int minutes, int seconds, int milis) {
      // step is the index plus one, so index 0 gives step 1, shown as "01".
      if (hours != -1) {
         int val = hours + 1;
         activity.displayCtrl.stepText.setText(String.format("%02d", val));
         activity.bracketingController.step = val;
      }

   }
}
