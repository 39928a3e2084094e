/*
 * Stores the inverse of a checkbox in the "welcome_msg" preference: checked saves false and
 * unchecked saves true. Each change is committed right away.
 */
package com.solrero.ircamshooter;

import android.widget.CompoundButton;

final class WelcomeMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
  WelcomeMessageCheckListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) activity.prefsEditor.putBoolean("welcome_msg", false);
    else activity.prefsEditor.putBoolean("welcome_msg", true);
    activity.prefsEditor.commit();
  }
}
