/*
 * Dialog built from the dialogoquick layout. onCreate() gives each of its five buttons a listener
 * constructed with this dialog, so those listeners reach its fields; HoursButtonListener, for
 * example, opens its wheel picker with this dialog's context. Leaving with the back key reports -1
 * values to the IntervalCallback before the dialog is dismissed.
 */
package com.solrero.ircamshooter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

public final class TimeEditDialog extends Dialog {
   long shotCount;
   int startHour, startMinute, endHour, endMinute, intervalMinutes, intervalSeconds;
   IntervalCallback listener;
   Context context;
   Dialog dialog;

   public TimeEditDialog(Context context,
            IntervalCallback listener) {
      super(context);
      this.listener = listener;
      this.context = context;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // dialog always refers to this same instance.
      dialog = this;
      this.setContentView(R.layout.dialogoquick);

      ((Button) findViewById(R.id.btn_ok_buscar)).setOnClickListener(new ConfirmTimeClickListener(this));

      ((Button) findViewById(R.id.btn_cancel_buscar)).setOnClickListener(new CancelClickListener(this));

      ((Button) findViewById(R.id.btn_ti)).setOnClickListener(new HoursButtonListener(this));

      ((Button) findViewById(R.id.btn_tf)).setOnClickListener(new ShowTimerClickListener(this));

      ((Button) findViewById(R.id.btn_tx)).setOnClickListener(new ShowIntervalClickListener(this));
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {

      switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
            // -1 is the same cancel marker that the wheel listeners in this package test for.
            listener.onIntervalSet(-1L, -1L, -1, 0);
            this.dismiss();
            break;
      }
      // The super call still runs after dismiss(), and its result is returned.
      return super.onKeyDown(keyCode, event);
   }
}
