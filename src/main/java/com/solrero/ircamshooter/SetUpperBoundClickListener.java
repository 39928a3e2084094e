package com.solrero.ircamshooter;

import android.view.View;

final class SetUpperBoundClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   SetUpperBoundClickListener(IRBraketingActivity activity, ButtonSelector selector) {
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
         if (activity.bracketingController.brightTime == 0)
            activity.helper.show(activity.getResources().getString(
                     R.string.error_bright));
         else if (!activity.bracketingController.running) {
            // Copies the bright exposure into the shot fields and fires one test shot with it.
            activity.bracketingController.shotMinutes = activity.bracketingController.brightMinutes;
            activity.bracketingController.shotSeconds = activity.bracketingController.brightSeconds;
            activity.bracketingController.shotHundredths = activity.bracketingController.brightHundredths;
            // Marks this as one shot rather than a bracket.
            activity.bracketingController.singleShot = true;
            activity.displayCtrl.highlightBright();
            activity.bracketingController.startShooting();
         }
      }
   }
}
