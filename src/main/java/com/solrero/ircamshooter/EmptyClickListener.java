/*
 * Click listener with an empty onClick, so clicks on the view it is set on trigger nothing here.
 */
package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  final IRIntervalometerActivity activity;

  EmptyClickListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public final void onClick(View v) {/* empty */}
}
