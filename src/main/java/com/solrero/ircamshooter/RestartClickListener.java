/*
 * Dialog button handler that ends the current run: it clears running, shows the shutter button
 * unpressed and resets the controller's timers. With running false, the setting buttons open their
 * pickers again instead of the stop dialog.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

/**
 * Click listener disabling repetitive tasks and starting over
 * 
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
   final IRBraketingActivity activity;

   RestartClickListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog,
            int which) {
      activity.bracketingController.running = false;
      activity.shutterButton.showUnpressed();
      activity.bracketingController.resetTimers();

   }
}
