package com.solrero.ircamshooter;

final class DelayValueListener implements ValueSelectionListener {
   final IRBraketingActivity activity;

   DelayValueListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueSelected(int val1,
            int val2, int val3, int val4) {
      // Both -1 and 0 are ignored, so this never sets bracketSetsTotal to 0.
      if (val3 != -1 && val3 != 0) {
         activity.bracketingController.bracketSetsTotal = val3;
         activity.bracketingController.bracketSetsRemaining = val3;
         // Padded to three digits, so 7 shows as "007".
         activity.displayCtrl.repeatseqTotalText.setText(String.format("%03d", val3));

      }
   }
}
