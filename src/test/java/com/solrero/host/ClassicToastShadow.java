/*
 * Robolectric shadow that replaces Toast.makeText for the tests that load it. ShadowToast builds
 * the toast as usual, and the toast is then given a LinearLayout holding one TextView with the
 * same text. Code that looks for the message as the view's first child therefore finds it.
 */
package com.solrero.host;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host behaviour for apps targeting below API 30: a text toast comes with the classic view, a
 * LinearLayout whose first child is the message TextView.
 */
@Implements(Toast.class)
public class ClassicToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
