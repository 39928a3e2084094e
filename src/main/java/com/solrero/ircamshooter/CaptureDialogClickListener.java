package com.solrero.ircamshooter;

import android.view.View;

final class CaptureDialogClickListener implements View.OnClickListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   CaptureDialogClickListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final void onClick(View v) {
      // While a run is active, a tap cancels it through showStopDialog() instead of opening the picker.
      if (activity.bracketingController.running) {
         IRBraketingActivity.showStopDialog(activity);
      } else {
         selector.showPressed();
         // The picked value goes to ExposureCountListener2, which sets the sequence minutes and
         // seconds.
         activity.wheelDialog = new WheelDialog(activity, new ExposureCountListener2(activity),
                  0, 13);
         activity.wheelDialog.show();
      }
   }
}
