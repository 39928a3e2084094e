package com.solrero.ircamshooter;

final class ShotsCountListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   ShotsCountListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int val1, int val2, int val3, int val4) {

      // -1 means nothing was picked. Index 0 maps to 2 shots, so 5 gives 7.
      if (val3 != -1) {
         int realValue = val3 + 2;
         activity.bracketingController.bracketTotal = realValue;
         // bracketRemaining restarts at the new count.
         activity.bracketingController.bracketRemaining = realValue;
         activity.displayCtrl.expTotalText.setText(String.valueOf(realValue));
      }
   }
}
