/*
 * Toggles the system airplane-mode setting from a button, keeping the selector's pressed look and
 * the display's plane icon in step with the value written.
 */
package com.solrero.ircamshooter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class AirplaneModeClickListener implements View.OnClickListener {
  AirplaneModeClickListener(IRIntervalometerActivity activity, ButtonSelector selector) {
    this.selector = selector;
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  final ButtonSelector selector;
  @Override public final void onClick(View v) {
    // The selector's own pressed state picks the direction: unpressed writes 1 (on), pressed
    // writes 0 (off).
    if (!selector.getPress()) {
      selector.showPressed();
      Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
      activity.display.setPlaneMode(true);
      // Each settings write is followed by an ACTION_AIRPLANE_MODE_CHANGED broadcast carrying a
      // matching "state" extra. Turning on updates the display before the broadcast; turning off
      // updates it after.
      Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
      intent.putExtra("state", 1);
      activity.sendBroadcast(intent);
    } else {
      selector.showUnpressed();
      Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
      Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
      intent.putExtra("state", 0);
      activity.sendBroadcast(intent);
      activity.display.setPlaneMode(false);
    }
  }
}
