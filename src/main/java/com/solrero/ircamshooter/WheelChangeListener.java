/*
 * Clicking a wheel item makes it that wheel's current item through setCurrentItem(i, true); the
 * dialog reference is only stored.
 */
package com.solrero.ircamshooter;

import com.solrero.wheel.WheelView;

final class WheelChangeListener implements com.solrero.wheel.WheelClickedListener {
  final WheelDialog dialog;
  WheelChangeListener(WheelDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override public final void onItemClicked(WheelView wheelview, int i) {
    wheelview.setCurrentItem(i, true);
  }
}
