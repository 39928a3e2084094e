/*
 * On a wheel change while touched is clear, sets scrolled to true and then to false, so it ends
 * false.
 */
package com.solrero.ircamshooter;

final class WheelIdleListener implements com.solrero.wheel.WheelChangedListener {
  final WheelDialog dialog;
  WheelIdleListener(WheelDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override public final void onChanged() {
    if (!dialog.touched) {
      dialog.scrolled = true;
      dialog.scrolled = false;
    }
  }
}
