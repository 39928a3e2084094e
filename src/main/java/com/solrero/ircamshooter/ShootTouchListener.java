/*
 * Touch handler that leaves the activity. A press shows the button unpressed. A release opens the
 * stop dialog during a run and otherwise finishes the activity.
 */
package com.solrero.ircamshooter;

import android.view.MotionEvent;
import android.view.View;

final class ShootTouchListener implements View.OnTouchListener {
   final IRBraketingActivity activity;
   final ButtonSelector selector;

   ShootTouchListener(IRBraketingActivity activity, ButtonSelector selector) {
      this.activity = activity;
      this.selector = selector;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {

      switch (event.getAction()) {

         case MotionEvent.ACTION_DOWN:
            selector.showUnpressed();
            break;
         case MotionEvent.ACTION_UP:
            if (activity.bracketingController.running) {
               IRBraketingActivity.showStopDialog(activity);
            } else {
               activity.finish();
            }
            break;
      }
      // Returning false leaves the event unconsumed, so the view's own touch and click handling
      // still runs.
      return false;
   }
}
