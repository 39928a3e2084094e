/*
 * Draws a text button whose icon is a top compound drawable, picked from an integer classType code
 * and a pressed flag. The caller sets the code with setClassType, then calls showPressed or
 * showUnpressed to record the toggle state and draw the matching image. onTouchEvent shows a touch
 * image on ACTION_DOWN. On ACTION_UP or ACTION_OUTSIDE it restores an image chosen by the stored
 * flag, and it never changes that flag. The flag is the only state shared by the touch handling
 * and the two show methods, and a code with no matching branch, such as the default 0, leaves the
 * drawable as it is.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ButtonSelector extends TextView {
	/**
	 * Set only by the attribute-set constructor; the single-argument constructor leaves it null.
	 */
	public Context context;
	/**
	 * Selects the image family and is 0 until setClassType runs; 0 matches no branch anywhere, so
	 * no image is set for it. Codes 1 to 19 are handled by all three drawing methods, while 20 is
	 * handled only by onTouchEvent.
	 */
	private int classType;
	/**
	 * Written only by showPressed and showUnpressed and read by onTouchEvent on release to choose
	 * between the lit and unlit image; touches alone never change it.
	 */
	private boolean pressed = false;

	/**
	 * Constructor used when inflating from layout XML; besides keeping the context it clears the
	 * background to transparent, so no background colour shows behind the text and icon.
	 */
	public ButtonSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * Programmatic constructor: it neither stores the context nor changes the background, so such
	 * instances keep the TextView default background.
	 */
	public ButtonSelector(Context context) {
		super(context);
	}

	/**
	 * Records the off state and sets the resting image: *_unpress for codes 1 to 4, 16, 18 and 19,
	 * shutter_unsel for 5, and the *_down images for 7 to 14. Those *_down images are the same
	 * ones onTouchEvent shows on ACTION_DOWN, so touching an off button of codes 7 to 14 changes
	 * nothing until release.
	 */
	public final void showUnpressed() {
		// Set even when classType matches no branch below, so the flag can change while the image
		// does not.
		pressed = false;
		// Each branch replaces all four compound drawables: only the top gets an image, and the 0
		// ids clear left, right and bottom. Codes 6, 17 and 15 get the same image here as in
		// showPressed, so their toggle state is not visible at rest.
		if (classType == 1)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_timer_unpress, 0, 0);
		else if (classType == 2)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_bulb_unpress, 0, 0);
		else if (classType == 3)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_interv_unpress, 0, 0);
		else if (classType == 16)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_airplane_unpress, 0, 0);
		else if (classType == 18)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_hold_unpress, 0, 0);
		else if (classType == 19)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_qmode_unpress, 0, 0);
		else if (classType == 4)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_count_unpress, 0, 0);
		else if (classType == 5)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shutter_unsel, 0, 0);
		else if (classType == 6)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.inter_brak_up, 0, 0);
		else if (classType == 17)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.inter_brak_down, 0, 0);
		else if (classType == 15) 
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_intervexp_up, 0, 0);
		else if (classType == 7)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_darktest_down, 0, 0);
		else if (classType == 8)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_britest_down, 0, 0);	
		else if (classType == 9)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_darker_down, 0, 0);
		else if (classType == 10)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_brighter_down, 0, 0);
		else if (classType == 11)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_exp_down, 0, 0);
		else if (classType == 12)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_seq_down, 0, 0);
		else if (classType == 13)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_interv_down, 0, 0);
		else if (classType == 14)
			this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_down, 0, 0);
	}

	/**
	 * Records the on state and sets the lit image: *_ledon for 1 to 4, *_press for 16, 18 and 19,
	 * shutter_stop for 5, and the *_up images for 7 to 14. Example: with classType 1, showPressed
	 * draws tog_timer_ledon. A later ACTION_DOWN draws tog_timer_press, and the ACTION_UP that
	 * follows puts tog_timer_ledon back because the flag is still true.
	 */
	public final void showPressed() {
		pressed = true;
		// For 16, 18 and 19 the lit image equals the ACTION_DOWN image, so a touch on a pressed
		// button of these codes shows no change.
		if (classType == 1)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_timer_ledon, 0, 0);
		else if (classType == 2)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_bulb_ledon, 0, 0);
		else if (classType == 3)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_interv_ledon, 0, 0);
		else if (classType == 16)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_airplane_press, 0, 0);
		else if (classType == 18)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_hold_press, 0, 0);
		else if (classType == 19)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_qmode_press, 0, 0);
		else if (classType == 4)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tog_count_ledon, 0, 0);
		else if (classType == 5)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shutter_stop, 0, 0);
		else if (classType == 6)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.inter_brak_up, 0, 0);
		else if (classType == 17)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.inter_brak_down, 0, 0);
		else if (classType == 15) 
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_intervexp_up, 0, 0);
		else if (classType == 7)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_darktest_up, 0, 0);
		else if (classType == 8)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_britest_up, 0, 0);
		else if (classType == 9)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_darker_up, 0, 0);
		else if (classType == 10)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_brighter_up, 0, 0);
		else if (classType == 11)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_exp_up, 0, 0);
		else if (classType == 12)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_seq_up, 0, 0);
		else if (classType == 13)
			this.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.brak_tog_interv_up, 0, 0);
		else if (classType == 14)
			this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_up, 0, 0);
	}
	/**
	 * Returns the state last recorded by showPressed or showUnpressed, or false before either has
	 * run.
	 */
	public boolean getPress(){
		return pressed;
	}

	/**
	 * Only swaps the image; click detection, listeners and the return value come from the TextView
	 * handling called at the end. Because the image is set before that call, a click handler that
	 * then calls showPressed or showUnpressed overwrites the image chosen here on ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action value is compared directly in three branches; any other action, including
		// ACTION_MOVE and ACTION_CANCEL, leaves the current image in place.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The touch-down image depends on the code alone, not on the flag. Code 6 swaps to
			// inter_brak_down and 17 to inter_brak_up, the opposite of their resting images, and
			// 20 shows tog_settings_press.
			if (classType == 1)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_timer_press, 0, 0);
			else if (classType == 2)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_bulb_press, 0, 0);
			else if (classType == 3)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_interv_press, 0, 0);
			else if (classType == 20)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_settings_press, 0, 0);
			else if (classType == 16)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_airplane_press, 0, 0);
			else if (classType == 18)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_hold_press, 0, 0);
			else if (classType == 19)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_qmode_press, 0, 0);
			else if (classType == 4)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.tog_count_press, 0, 0);
			else if (classType == 5)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.shutter_selec, 0, 0);
			else if (classType == 6)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.inter_brak_down, 0, 0);
			else if (classType == 17)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.inter_brak_up, 0, 0);
			else if (classType == 15) 
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_intervexp_down, 0, 0);
			else if (classType == 7)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_darktest_down, 0, 0);
			else if (classType == 8)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_britest_down, 0, 0);
			else if (classType == 9)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_darker_down, 0, 0);
			else if (classType == 10)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_brighter_down, 0, 0);
			else if (classType == 11)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_exp_down, 0, 0);
			else if (classType == 12)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_seq_down, 0, 0);
			else if (classType == 13)
				this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_interv_down, 0, 0);
			else if (classType == 14)
				this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_down, 0, 0);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release the flag decides which image comes back. The handler never writes the
			// flag, so only a later showPressed or showUnpressed changes the lasting state.
			if (getPress()) {
				// Lit branch matches showPressed for most codes, but 6 keeps inter_brak_down and
				// 17 keeps inter_brak_up, the images set on touch-down, and 20 stays at
				// tog_settings_press.
				if (classType == 1)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_timer_ledon, 0, 0);
				else if (classType == 2)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_bulb_ledon, 0, 0);
				else if (classType == 3)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_interv_ledon, 0, 0);
				else if (classType == 20)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_settings_press, 0, 0);
				else if (classType == 16)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_airplane_press, 0, 0);
				else if (classType == 18)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_hold_press, 0, 0);
				else if (classType == 19)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_qmode_press, 0, 0);
				else if (classType == 4)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_count_ledon, 0, 0);
				else if (classType == 5)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shutter_stop, 0, 0);
				else if (classType == 6)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_down, 0, 0);
				else if (classType == 17)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_up, 0, 0);
				else if (classType == 15) 
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_intervexp_up, 0, 0);
				else if (classType == 7)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darktest_up, 0, 0);
				else if (classType == 8)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_britest_up, 0, 0);
				else if (classType == 9)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darker_up, 0, 0);
				else if (classType == 10)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_brighter_up, 0, 0);
				else if (classType == 11)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_exp_up, 0, 0);
				else if (classType == 12)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_seq_up, 0, 0);
				else if (classType == 13)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_interv_up, 0, 0);
				else if (classType == 14)
					this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_up, 0, 0);	
						
			} else {
				// Unlit branch: *_unpress images for 1 to 4, 16, 18, 19 and 20, shutter_unsel for
				// 5, and the *_up images for 7 to 14 rather than the *_down images that
				// showUnpressed sets. Example: code 9 at rest shows brak_tog_darker_down,
				// touch-down keeps it, and release switches to brak_tog_darker_up.
				if (classType == 1)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_timer_unpress, 0, 0);
				else if (classType == 2)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_bulb_unpress, 0, 0);
				else if (classType == 3)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_interv_unpress, 0, 0);
				else if (classType == 20)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_settings_unpress, 0, 0);
				else if (classType == 16)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_airplane_unpress, 0, 0);
				else if (classType == 18)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_hold_unpress, 0, 0);
				else if (classType == 19)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_qmode_unpress, 0, 0);
				else if (classType == 4)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_count_unpress, 0, 0);
				else if (classType == 5)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shutter_unsel, 0, 0);
				else if (classType == 6)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_down, 0, 0);
				else if (classType == 17)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_up, 0, 0);
				else if (classType == 15) 
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_intervexp_up, 0, 0);
				else if (classType == 7)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darktest_up, 0, 0);
				else if (classType == 8)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_britest_up, 0, 0);
				else if (classType == 9)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darker_up, 0, 0);
				else if (classType == 10)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_brighter_up, 0, 0);
				else if (classType == 11)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_exp_up, 0, 0);
				else if (classType == 12)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_seq_up, 0, 0);
				else if (classType == 13)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_interv_up, 0, 0);
				else if (classType == 14)
					this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_up, 0, 0);	
					
			}

		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// Repeats the release choice by flag. Its images differ from the ACTION_UP branches
			// only for codes 6 and 17 when pressed and for 15 when not.
			if (getPress()) {
				// Unlike the ACTION_UP lit branch, 6 returns to inter_brak_up and 17 to
				// inter_brak_down, matching what showPressed draws for them.
				if (classType == 1)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_timer_ledon, 0, 0);
				else if (classType == 2)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_bulb_ledon, 0, 0);
				else if (classType == 3)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_interv_ledon, 0, 0);
				else if (classType == 20)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_settings_press, 0, 0);
				else if (classType == 16)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_airplane_press, 0, 0);
				else if (classType == 18)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_hold_press, 0, 0);
				else if (classType == 19)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_qmode_press, 0, 0);
				else if (classType == 4)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_count_ledon, 0, 0);
				else if (classType == 5)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shutter_stop, 0, 0);
				else if (classType == 6)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_up, 0, 0);
				else if (classType == 17)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_down, 0, 0);
				else if (classType == 15) 
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_intervexp_up, 0, 0);
				else if (classType == 7)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_darktest_up, 0, 0);
				else if (classType == 8)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.brak_tog_britest_up, 0, 0);
				else if (classType == 9)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darker_up, 0, 0);
				else if (classType == 10)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_brighter_up, 0, 0);
				else if (classType == 11)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_exp_up, 0, 0);
				else if (classType == 12)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_seq_up, 0, 0);
				else if (classType == 13)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_interv_up, 0, 0);
				else if (classType == 14)
					this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_up, 0, 0);	
						
			} else {
				// Matches the ACTION_UP unlit branch, except that 15 shows brak_tog_intervexp_down
				// instead of brak_tog_intervexp_up.
				if (classType == 1)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_timer_unpress, 0, 0);
				else if (classType == 2)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_bulb_unpress, 0, 0);
				else if (classType == 3)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_interv_unpress, 0, 0);
				else if (classType == 20)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_settings_unpress, 0, 0);
				else if (classType == 16)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_airplane_unpress, 0, 0);
				else if (classType == 18)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_hold_unpress, 0, 0);
				else if (classType == 19)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_qmode_unpress, 0, 0);
				else if (classType == 4)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.tog_count_unpress, 0, 0);
				else if (classType == 5)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shutter_unsel, 0, 0);
				else if (classType == 6)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_down, 0, 0);
				else if (classType == 17)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.inter_brak_up, 0, 0);
				else if (classType == 15) 
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_intervexp_down, 0, 0);
				else if (classType == 7)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darktest_up, 0, 0);
				else if (classType == 8)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_britest_up, 0, 0);
				else if (classType == 9)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_darker_up, 0, 0);
				else if (classType == 10)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_brighter_up, 0, 0);
				else if (classType == 11)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_exp_up, 0, 0);
				else if (classType == 12)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_seq_up, 0, 0);
				else if (classType == 13)
					this.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.brak_tog_interv_up, 0, 0);
				else if (classType == 14)
					this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.brak_shutter_up, 0, 0);	

		
			}

		}

		// The result is whatever TextView reports. Whether the rest of the gesture, including
		// ACTION_UP, reaches this method therefore depends on the view being clickable or
		// otherwise consuming touches, not on this override.
		return super.onTouchEvent(event);
	}

	/**
	 * Only stores the code and does not refresh the current image; call showPressed or
	 * showUnpressed afterwards to draw one.
	 */
	public void setClassType(int clazz) {
		classType = clazz;
	}
}
