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
      // step is the count wheel's index (the third value) plus one, so index 0 gives step 1,
      // shown as "01". hours is -1 on cancel.
      if (hours != -1) {
         int val = seconds + 1;
         activity.displayCtrl.betweenExpText.setText(String.format("%02d", val));
         activity.bracketingController.bracketStepSeconds = val;
      }

   }
}
