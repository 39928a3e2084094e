/*
 * Shows short toasts whose text is upper-cased in the default locale. With the constructor's
 * settings the message also carries an alert icon. show() builds a fresh Toast each time, takes
 * the message TextView from its default layout and restyles it before showing it.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Helper Class for easily displaying styled Toasts
 * 
 */
public final class ToastHelper {

   public final static int GREEN = Color.parseColor("#669900");
   public final static int ORANGE = Color.parseColor("#FF8800");
   public final static int RED = Color.parseColor("#CC0000");
   public final static int BLUE = Color.parseColor("#0099CC");

   private Context context;
   private TextView messageView;
   private int backgroundColor;
   private int gravity;
   private boolean iconEnabled = false;
   private int iconRes;

   /**
    * @param context The Context
    */
   public ToastHelper(Context context) {
      this.context = context;
      backgroundColor = 0;
      // Only gravity 1 moves the toast, to the vertical centre; the value 2 set here keeps the
      // default placement.
      gravity = 2;
      iconEnabled = true;

      iconRes = R.drawable.ic_dialog_alert;

   }

   /**
    * Show a toast message that contains the specified text
    * 
    * @param text The text displayed in the toast
    */
   public final void show(String text) {

      Toast toast = Toast.makeText(context, text.toUpperCase(Locale.getDefault()),
               Toast.LENGTH_SHORT);

      LinearLayout layout = (LinearLayout) toast.getView();
      // This relies on the toast's default view being a LinearLayout whose first child is the
      // message TextView. The reference is stored in messageView on every call.
      messageView = (TextView) layout.getChildAt(0);

      if (iconEnabled) {
         messageView.setCompoundDrawablePadding(15);
         messageView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                  iconRes), null, null, null);
         messageView.setGravity(Gravity.CENTER);
      }
      toast.setDuration(Toast.LENGTH_SHORT);

      // A backgroundColor of 0, as the constructor sets, keeps the toast's own background.
      if (backgroundColor != 0)
         toast.getView().setBackgroundColor(backgroundColor);

      // 1: centered vertically on screen
      if (gravity == 1)
         toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

      toast.show();

   }

}
