/*
 * Stores a picked wheel index as the number of exposures in one bracket and shows that number.
 */
package com.solrero.ircamshooter;

final class ShotsCountListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   ShotsCountListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {

      if (count != -1) {
         // The index is offset by two, so index 0 gives 2 exposures and index 3 gives 5.
         int realValue = count + 2;
         activity.bracketingController.bracketTotal = realValue;
         // bracketRemaining restarts at the new count.
         activity.bracketingController.bracketRemaining = realValue;
         activity.displayCtrl.expTotalText.setText(String.valueOf(realValue));
      }
   }
}
