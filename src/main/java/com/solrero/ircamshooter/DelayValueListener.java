/*
 * Stores a picked count as the number of bracket sets, resets the remaining sets to the same value
 * and shows the count padded to three digits.
 */
package com.solrero.ircamshooter;

final class DelayValueListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   DelayValueListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int minutes,
            int seconds, int count, int hundredths) {
      // Both -1 and 0 are ignored, so this never sets bracketSetsTotal to 0.
      if (count != -1 && count != 0) {
         activity.bracketingController.bracketSetsTotal = count;
         activity.bracketingController.bracketSetsRemaining = count;
         // For example, a count of 7 is shown as "007".
         activity.displayCtrl.repeatseqTotalText.setText(String.format("%03d", count));

      }
   }
}
