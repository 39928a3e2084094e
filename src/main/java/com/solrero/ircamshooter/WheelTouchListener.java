/*
 * Tracks wheel scrolling on the dialog. touched stays true from scroll start to scroll end, and
 * WheelIdleListener checks it before changing scrolled.
 */
package com.solrero.ircamshooter;

final class WheelTouchListener implements com.solrero.wheel.WheelScrollListener {
  final WheelDialog dialog;
  WheelTouchListener(WheelDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override public final void onScrollStarted() {
    dialog.touched = true;
  }

  @Override public final void onScrollFinished() {
    dialog.touched = false;
    dialog.scrolled = true;
    dialog.scrolled = false;
  }
}
