/*
 * Opens the Preferencias screen from the main activity.
 */
package com.solrero.ircamshooter;

import android.content.Intent;
import android.view.View;

final class OpenPreferencesClickListener implements View.OnClickListener {
  OpenPreferencesClickListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final void onClick(View v) {
    activity.startActivity(new Intent(activity, Preferencias.class));
    // overridePendingTransition has to follow startActivity to swap the default transition for
    // anim_in/anim_out.
    activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

  }
}
