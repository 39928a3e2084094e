package com.solrero.ircamshooter;

import android.view.View;

final class SetLowerBoundClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   SetLowerBoundClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {

      // While a run is active, a tap cancels it.
      if (activity.bracketingController.running) {
         activity.goBack();
      } else {
         selector.showPressed();
         if (activity.bracketingController.darkTime == 0)
            activity.helper.show(activity.getResources().getString(
                     R.string.error_dark));
         else if (!activity.bracketingController.running) {
            // Copies the dark exposure into the shot fields and fires one test shot with it.
            activity.bracketingController.shotMinutes = activity.bracketingController.darkMinutes;
            activity.bracketingController.shotSeconds = activity.bracketingController.darkSeconds;
            activity.bracketingController.shotHundredths = activity.bracketingController.darkHundredths;
            // Marks this as one shot rather than a bracket.
            activity.bracketingController.singleShot = true;
            activity.displayCtrl.highlightDark();
            activity.bracketingController.startShooting();
         }
      }
   }
}
