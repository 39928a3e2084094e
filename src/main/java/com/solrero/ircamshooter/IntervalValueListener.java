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
   public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
      // step is the count wheel's index (the third value) plus one, so index 0 gives step 1,
      // shown as "01". minutes is -1 on cancel.
      if (minutes != -1) {
         int val = count + 1;
         activity.displayCtrl.betweenExpText.setText(String.format("%02d", val));
         activity.bracketingController.bracketStepSeconds = val;
      }

   }
}
