package com.solrero.ircamshooter;

import android.view.View;

final class HoursButtonListener implements View.OnClickListener {
   final TimeEditDialog dialog;

   HoursButtonListener(TimeEditDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      // The wheel picker reports through a TiTimeSelectListener bound to the owning dialog.
      WheelDialog dlg = new WheelDialog(dialog.context, new TiTimeSelectListener(dialog), 0, 5);
      dlg.show();
   }
}
