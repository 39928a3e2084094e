package com.solrero.ircamshooter;

import android.view.View;

final class StartCaptureClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;

   StartCaptureClickListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Checked before the running test, so in this state a tap only shows the message and never
      // calls goBack().
      if (activity.triggerMode.equals("3") && !activity.builtinAvailable) {
         activity.helper.show(activity.getResources().getString(
                  R.string.device_no_compatible));
      } else if (activity.bracketingController.running) {
         activity.goBack();
      } else {
         // Settings are refreshed before any check reads the controller fields.
         activity.updateSettings();
         if (activity.bracketingController.brightTime == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_bright));
         } else if (activity.bracketingController.darkTime == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_dark));
         } else if (activity.bracketingController.darkTime > activity.bracketingController.brightTime) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_tiempos_brak));
         } else if (activity.bracketingController.shotCount == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_expo_brak));
         } else if (activity.bracketingController.sequenceCount > 0
                  && activity.bracketingController.sequenceMinutes == 0
                  && activity.bracketingController.sequenceSeconds == 0) {
            activity.helper.show(activity.getResources().getString(
                     R.string.error_tiempo_seq));
         } else {
            // singleShot false marks a full bracket, unlike the single test shots from the bound
            // buttons.
            activity.bracketingController.singleShot = false;
            // A nonzero sequenceCount repeats whole brackets. Otherwise exactly one bracket is
            // shot.
            if (activity.bracketingController.sequenceCount > 0) {
               activity.bracketingController.shooting = true;
               activity.bracketingController.sequenceMode = true;
               activity.bracketingController.startSequence();
            } else {
               activity.bracketingController.shooting = true;
               activity.bracketingController.startShooting();
            }
         }
      }
   }
}
