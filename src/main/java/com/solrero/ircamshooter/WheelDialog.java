/*
 * Wheel picker dialog. onCreate chooses the layout by API level and the title by mode, fills each
 * wheel with a numeric range set by mode and unitType, and shows the rows that unitType needs. It
 * then presets the wheel positions and attaches four listeners to every wheel. Pressing back
 * reports (-1, -1, -1, 0) to the callback, which the time and interval listeners treat as no
 * selection, and closes the dialog.
 */
package com.solrero.ircamshooter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrero.wheel.WheelView;
import com.solrero.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

public final class WheelDialog extends AlertDialog {
	/**
	 * Receives the chosen values; a cancel via the back key is reported with -1 for the first
	 * three arguments.
	 */
	ValueSelectionListener callback;
	private Context context;
	/**
	 * 0 shows the two-wheel time row, 1, 3 and 4 show only the number wheel, and 2 shows the row
	 * with a hundredths wheel.
	 */
	int unitType = 0;

	/**
	 * Set in onCreate; setTitleRes and the listeners use it, so it is null until then.
	 */
	Dialog self;
	WheelView numExpWheel, segsDecWheel, minsDecWheel, decsDecWheel, segsWheel, minsWheel;
	boolean touched = false, scrolled = false;
	/**
	 * Selects the title; mode 5 also turns the first wheel into 0-23 hours preset to the current
	 * time.
	 */
	int mode = 0;

	private RobotoTextView titleView;

	public WheelDialog(Context context, ValueSelectionListener callback,
					   int unitType, int mode) {
		super(context);	
		this.callback = callback;
		this.context = context;
		this.unitType = unitType;
		this.mode = mode;	
	}
					  	
	/**
	 * Looks up the title view in the content, so it only works after setContentView and after self
	 * is set.
	 */
	private void setTitleRes(int res) {
        titleView = (RobotoTextView) findViewById(R.id.dialog_title);
        titleView.setText(self.getContext().getString(res));
	}
	
	private void attachListener(final WheelView wheel) {
		wheel.addListener(new WheelNoOpListener(this));
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// self is assigned first because setTitleRes below reads it.
		final WheelDialog self = this;
		this.self = self;
		
		// API 14 and later use the standard layout; older versions get a separate one.
		if (Build.VERSION.SDK_INT >= 14)
			setContentView(R.layout.dialowheel);
		else
			setContentView(R.layout.dialowheel_pre_ics);	
	
		// The night-mode overlay is shown only when preference_nightmode is true.
		ImageView nightModeView = (ImageView) findViewById(R.id.dialogwheel_night_mode);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		boolean nightMode = sharedPref.getBoolean("preference_nightmode", false);			
		if (nightMode)
			nightModeView.setVisibility(ImageView.VISIBLE);
		else
			nightModeView.setVisibility(ImageView.GONE);
		
		// Modes not listed here keep whatever title the layout has; mode 5 reuses the timer title.
		if (mode == 1)
			setTitleRes(R.string.dialogotitulo_Timer);
	    else if (mode == 2)
	        setTitleRes(R.string.dialogotitulo_Bulb_Timer);
	    else if (mode == 3)
	    	setTitleRes(R.string.dialogotitulo_Interval_Timer);
	    else if (mode == 4)
	    	setTitleRes(R.string.dialogotitulo_Num_Exp);
		else if (mode == 9)
			setTitleRes(R.string.dialogotitulo_Bulb_Timer_Dark);
		else if (mode == 10)
			setTitleRes(R.string.dialogotitulo_Bulb_Timer_Bright);	
		else if (mode == 11)
			setTitleRes(R.string.dialogotitulo_Num_Exp_Brack);		
		else if (mode == 12)
			setTitleRes(R.string.dialogotitulo_Num_Seq);
		else if (mode == 13)
			setTitleRes(R.string.dialogotitulo_Interval_Seq);		
		else if (mode == 15)
			setTitleRes(R.string.dialogotitulo_Interval_Exp_brack);
		else if (mode == 5)
			setTitleRes(R.string.dialogotitulo_Timer);
			
		final Button btn_ok_buscar = (Button) findViewById(R.id.btn_ok_buscar);
		btn_ok_buscar.setOnClickListener(new ConfirmClickListener(self));
		
		final Button btn_cancel_buscar = (Button) findViewById(R.id.btn_cancel_buscar);
		btn_cancel_buscar.setOnClickListener(new CancelClickListener2(self));

		// In mode 5 the first wheel holds hours 0-23 and the second minutes 0-59; otherwise both
		// run 0-59, as minutes and seconds.
		if (mode == 5) {		
			minsWheel = (WheelView) findViewById(R.id.mins);
			NumericWheelAdapter adapter = new NumericWheelAdapter(this.context, 0, 23, "%02d");
			minsWheel.setViewAdapter(adapter);
			minsWheel.setCyclic(true);
			
			segsWheel = (WheelView) findViewById(R.id.segs);
			adapter = new NumericWheelAdapter(this.context, 0, 59, "%02d");
			segsWheel.setViewAdapter(adapter);
			segsWheel.setCyclic(true);
			}
		else {		
			minsWheel = (WheelView) findViewById(R.id.mins);
			NumericWheelAdapter adapter = new NumericWheelAdapter(this.context, 0, 59, "%02d");
			minsWheel.setViewAdapter(adapter);
			minsWheel.setCyclic(true);
			
			segsWheel = (WheelView) findViewById(R.id.segs);
			NumericWheelAdapter segsAdapter = new NumericWheelAdapter(this.context, 0, 59, "%02d");
			segsWheel.setViewAdapter(segsAdapter);
			segsWheel.setCyclic(true);
			}
			
		// The decimal row has two 0-59 wheels and a 0-99 hundredths wheel.
		minsDecWheel = (WheelView) findViewById(R.id.minsdec);
		NumericWheelAdapter minsDecAdapter = new NumericWheelAdapter(this.context, 0, 59,
				"%02d");
		minsDecWheel.setViewAdapter(minsDecAdapter);
		minsDecWheel.setCyclic(true);
		segsDecWheel = (WheelView) findViewById(R.id.segsdec);
		NumericWheelAdapter segsDecAdapter = new NumericWheelAdapter(this.context, 0, 59,
				"%02d");
		segsDecWheel.setViewAdapter(segsDecAdapter);
		segsDecWheel.setCyclic(true);	

		decsDecWheel = (WheelView) findViewById(R.id.decsdec);
		NumericWheelAdapter decsDecAdapter = new NumericWheelAdapter(this.context, 0, 99,
				"%02d");
		decsDecWheel.setViewAdapter(decsDecAdapter);
		decsDecWheel.setCyclic(true);

		numExpWheel = (WheelView) findViewById(R.id.wheelNumExposiciones);
		// Number range by unitType: 3 gives 2-9 with three digits, 4 gives 1-59 labelled as
		// seconds, and anything else gives 0-999.
		if(unitType == 3) {
			NumericWheelAdapter numExpAdapter = new NumericWheelAdapter(this.context, 2, 9,
				"%03d");
			numExpWheel.setViewAdapter(numExpAdapter);

		}
		else if (unitType == 4) {
			NumericWheelAdapter numExpAdapter = new NumericWheelAdapter(this.context, 1, 59,
				"%02d");
			numExpWheel.setViewAdapter(numExpAdapter);
		}	
		else {
			NumericWheelAdapter numExpAdapter = new NumericWheelAdapter(this.context, 0, 999,
				"%03d");
			numExpWheel.setViewAdapter(numExpAdapter);
		}		
		
		numExpWheel.setCyclic(true);
		final LinearLayout llScroll = (LinearLayout) findViewById(R.id.ly_Tiempos);
		final LinearLayout llScrollNumExp = (LinearLayout) findViewById(R.id.ly_numExposiciones);		
		final LinearLayout llViewTimesText = (LinearLayout) findViewById(R.id.ly_TiemposText);
		final LinearLayout llViewNumTimesText = (LinearLayout) findViewById(R.id.ly_numExposicionesText);		
		final LinearLayout llViewTimesDecText = (LinearLayout) findViewById(R.id.ly_TiemposDecText);
		final LinearLayout llViewTimesDec =(LinearLayout) findViewById(R.id.ly_TiemposDec);
		final TextView numExpLabel = (TextView) findViewById(R.id.tx_numExposicionesText);
		// For count-only types the time row and its labels are hidden and the number row is shown.
		if (unitType == 1 || unitType == 3  || unitType == 4) {
			llScroll.setVisibility(LinearLayout.GONE);
			llScrollNumExp.setVisibility(LinearLayout.VISIBLE);
			llViewTimesText.setVisibility(LinearLayout.GONE);
			llViewNumTimesText.setVisibility(LinearLayout.VISIBLE);

			if (unitType == 4) {
				numExpLabel.setText(R.string.segundos);
			}
		}
			
		// unitType 2 swaps the plain time row for the decimal row.
		if (unitType == 2) {
			llScroll.setVisibility(LinearLayout.GONE);			
			llViewTimesDecText.setVisibility(LinearLayout.VISIBLE);
			llViewTimesText.setVisibility(LinearLayout.GONE);		
			llViewTimesDec.setVisibility(LinearLayout.VISIBLE);
		}
				
		int nowHour;
		int nowMinute;
		// Items match values because these adapters start at 0; for example, at 14:37 the wheels
		// are set to items 14 and 37.
		if (mode == 5) {	
			Calendar currentCal = Calendar.getInstance();
			nowHour = currentCal.get(Calendar.HOUR_OF_DAY);
			nowMinute = currentCal.get(Calendar.MINUTE);
			
			minsWheel.setCurrentItem(nowHour);
			segsWheel.setCurrentItem(nowMinute);
		}
		else {
			minsWheel.setCurrentItem(0);
			segsWheel.setCurrentItem(0);
			nowMinute = 0;
			nowHour = 0;
		}
		
		// The decimal wheels get the same preset, so both time rows start at the same position.
		minsDecWheel.setCurrentItem(nowHour);
		segsDecWheel.setCurrentItem(nowMinute);
		decsDecWheel.setCurrentItem(0);
		
		// Every wheel gets a no-op, idle, change and touch listener, each built around this
		// dialog.
		attachListener(minsWheel);
		attachListener(segsWheel);
		attachListener(minsDecWheel);
		attachListener(segsDecWheel);
		attachListener(decsDecWheel);
		attachListener(numExpWheel);
		
		WheelIdleListener idleListener = new WheelIdleListener(self);
		segsWheel.addListener(idleListener);
		minsWheel.addListener(idleListener);
		segsDecWheel.addListener(idleListener);
		minsDecWheel.addListener(idleListener);
		decsDecWheel.addListener(idleListener);
		numExpWheel.addListener(idleListener);
		
		WheelChangeListener changeListener = new WheelChangeListener(self);
		segsWheel.addListener(changeListener);
		minsWheel.addListener(changeListener);
		segsDecWheel.addListener(changeListener);
		minsDecWheel.addListener(changeListener);
		decsDecWheel.addListener(changeListener);
		numExpWheel.addListener(changeListener);
		
		WheelTouchListener touchListener = new WheelTouchListener(self);
		segsWheel.addListener(touchListener);
		minsWheel.addListener(touchListener);
		segsDecWheel.addListener(touchListener);
		minsDecWheel.addListener(touchListener);
		decsDecWheel.addListener(touchListener);
		numExpWheel.addListener(touchListener);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back counts as a cancel: the callback hears -1 before the dialog closes.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	callback.onValueSelected(-1, -1, -1, 0);
			this.dismiss();
        }
		
    // The key is still passed on, so the default back handling also runs.
    return super.onKeyDown(keyCode, event);
    }

}
