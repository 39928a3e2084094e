/*
 * Wheel change listener that ignores every change; it only holds its dialog.
 */
package com.solrero.ircamshooter;

final class WheelNoOpListener implements com.solrero.wheel.WheelChangedListener {
  final WheelDialog dialog;
  WheelNoOpListener(WheelDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onChanged() {/* empty */}
}
