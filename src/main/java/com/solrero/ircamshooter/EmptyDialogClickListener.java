/*
 * Dialog button listener with an empty onClick; it never reads the activity it holds, so pressing
 * the button runs no code of its own.
 */
package com.solrero.ircamshooter;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
   final IRBraketingActivity activity;

   EmptyDialogClickListener(IRBraketingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      /*empty*/
   }
}
