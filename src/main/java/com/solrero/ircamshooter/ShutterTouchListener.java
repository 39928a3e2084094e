/*
 * Touch handler for the shoot button that drives open-ended shooting when no time is set. It first
 * refuses triggerMode "3" unless builtinIr is non-null, started and reports an emitter. With
 * triggerMode "2", touch-down starts ticking and a tone, and a second touch-down stops them.
 * Otherwise, only in hold mode, the same toggling plays the shutter sound.
 */
package com.solrero.ircamshooter;

import android.view.MotionEvent;
import android.view.View;

final class ShutterTouchListener implements View.OnTouchListener {
  ShutterTouchListener(IRIntervalometerActivity activity) {
    this.activity = activity;
  }

  final IRIntervalometerActivity activity;
  @Override public final boolean onTouch(View v, MotionEvent event) {
    if (activity.triggerMode.equals("3") && (IRIntervalometerActivity.builtinIr == null
            || !IRIntervalometerActivity.builtinIr.isStarted() || !IRIntervalometerActivity.builtinIr.hasEmitter())) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) activity.helper.show(activity.getResources().getString(R.string.device_no_compatible));
      // Returning true consumes the whole gesture so the click handler never sees it, and the
      // message is shown only on touch-down.
      return true;
    }
    // All other paths return false, so the view's own click handling still runs.
    // trackShootSettings runs on every idle touch-down, before either mode branch.
    if (event.getAction() == MotionEvent.ACTION_DOWN && !activity.intervalometer.running) IRIntervalometerActivity.trackShootSettings(activity);
    // When isTimeSet() is true, neither branch runs and the touch falls through to the click
    // handler.
    if (activity.triggerMode.equals("2") && !activity.intervalometer.isTimeSet()) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (!activity.soundPlaying) {
          activity.intervalometer.startTicking();
          activity.soundPlaying = true;
          activity.playTone();
          activity.intervalometer.running = true;
        } else {
          activity.intervalometer.stopTicking();
          activity.stopTone();
          activity.soundPlaying = false;
          activity.intervalometer.running = false;
          activity.shootButton.showUnpressed();
        }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // Outside hold mode the button works press-and-hold: release stops what touch-down
        // started. In hold mode, release leaves the run going and keeps the button shown pressed.
        if (!activity.holdMode && activity.soundPlaying) {
          activity.intervalometer.stopTicking();
          activity.stopTone();
          activity.soundPlaying = false;
          activity.intervalometer.running = false;
          activity.shootButton.showUnpressed();
        }
        if (activity.holdMode && activity.intervalometer.running) activity.shootButton.showPressed();
      }


    } else if (!activity.intervalometer.isTimeSet() && activity.holdMode) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (!activity.soundPlaying) {
          activity.intervalometer.startTicking();
          activity.soundPlaying = true;
          activity.intervalometer.shutter.playShutterSound();
          activity.intervalometer.running = true;
        } else {
          activity.intervalometer.stopTicking();
          activity.intervalometer.shutter.playShutterSound();
          activity.soundPlaying = false;
          activity.intervalometer.running = false;
          activity.shootButton.showUnpressed();
        }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        if (!activity.holdMode && activity.soundPlaying) {
          activity.intervalometer.stopTicking();
          activity.intervalometer.shutter.playShutterSound();
          activity.soundPlaying = false;
          activity.intervalometer.running = false;
          activity.shootButton.showUnpressed();
        }
        if (activity.holdMode && activity.intervalometer.running) activity.shootButton.showPressed();
      }
    }
    return false;
  }
}
