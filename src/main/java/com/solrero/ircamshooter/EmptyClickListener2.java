/*
 * Click listener whose onClick does nothing; it never reads the activity it holds, so a tap on its
 * view runs no code.
 */
package com.solrero.ircamshooter;

import android.view.View;

/**
 * Empty OnClickListener
 * 
 */
final class EmptyClickListener2 implements View.OnClickListener {
   final IRBraketingActivity activity;

   EmptyClickListener2(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // do nothing
   }
}
