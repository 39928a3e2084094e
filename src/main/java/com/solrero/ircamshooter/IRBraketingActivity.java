/*
 * Runs the bracketing screen of an Android camera-trigger app. onCreate reads the stored
 * preferences for camera brand, trigger mode, full screen, screen-on, orientation and night mode,
 * and applies them to the window and layout. It then passes the mode and brand to the shared
 * ShutterController singleton and tags each ButtonSelector with a type number and a click
 * listener. Finally it builds an Intervalometer in bracketing mode over the same display panel,
 * shutter controller and shutter button. The static helpers take the activity as an argument and
 * read its public preference fields.
 */
package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.solrero.analytics.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

/**
 * The API-level checks around reverse portrait and Display.getSize keep the newer calls from
 * running on older devices.
 */
@SuppressLint("NewApi")
public class IRBraketingActivity extends Activity {

	/**
	 * Stored as the raw preference strings; sendTriggerAnalytics maps brand codes "0" to "5" to
	 * names.
	 */
	public String cameraBrand = "";
	public String triggerMode = "";
	boolean statusBarEnabled = false;
	boolean keepScreenOn = false;
	boolean nightModeEnabled = false;
	boolean builtinAvailable = false;


	/**
	 * Assigned once in onCreate, so it is null until onCreate has run.
	 */
	Intervalometer bracketingController;
	WheelDialog wheelDialog;

	private ShutterController cameraManager;
	DisplayCtrlBraketing displayCtrl;
	private ImageView nightModeView;

	ButtonSelector shutterButton;

	
	private SharedPreferences prefs;
	ToastHelper helper;

	/**
	 * Asks the user to confirm stopping the running operation.
	 */
	static void showStopDialog(IRBraketingActivity activity) {
		// Cancel closes the dialog through EmptyDialogClickListener; OK runs RestartClickListener
		// with the same activity.
		new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
				.setMessage(R.string.deteneroperacion)
				.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(activity))
				.setPositiveButton(android.R.string.ok, new RestartClickListener(activity)).show();
	}

	/**
	 * Reports the current trigger settings to analytics.
	 */
	static void sendTriggerAnalytics(IRBraketingActivity activity) {
		// Mode "1" is reported as external emitter and "2" as cable; any other value, including an
		// empty string, is reported as built-in IR.
		AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Mode",
				activity.triggerMode.equals("1") ? "External IRmitter" : activity.triggerMode.equals("2") ? "Cable Mode" : "Built-in IR");
		// A brand outside "0" to "5" sends no camera event, but the later screen and setting
		// events are still sent.
		if (activity.cameraBrand.equals("0"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Canon");
		if (activity.cameraBrand.equals("1"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Nikon");
		if (activity.cameraBrand.equals("2"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Pentax");
		if (activity.cameraBrand.equals("3"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Sony");
		if (activity.cameraBrand.equals("4"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Olympus");
		if (activity.cameraBrand.equals("5"))
			AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Samsung");
		AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Screen", "Bracketing");
		AnalyticsTracker.sendEvent(activity, "USER ACTION", "NightMode", activity.nightModeEnabled ? "true" : "false");
		AnalyticsTracker.sendEvent(activity, "USER ACTION", "StatusBar", activity.statusBarEnabled ? "true" : "false");
		AnalyticsTracker.sendEvent(activity, "USER ACTION", "ScreenAlwaysOn", activity.keepScreenOn ? "true" : "false");
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the slide animation replaces the default exit transition.
		overridePendingTransition(R.anim.left2right_in, R.anim.left2right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
		setContentView(R.layout.tab_bracketing);

		// Defaults to false when the launching intent carries no such extra.
		builtinAvailable = getIntent().getBooleanExtra("builtin_available", false);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults apply when the preference was never saved: brand "0" and trigger mode "1".
		cameraBrand = prefs.getString("preference_camera", "0");
		triggerMode = prefs.getString("preference_mode", "1");

		statusBarEnabled = prefs.getBoolean("preference_statusbar", false);

		// When this preference is true the window is made fullscreen, which hides the status bar.
		// Otherwise the flag is cleared.
		if (statusBarEnabled)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		keepScreenOn = prefs.getBoolean("preference_keep_screen_on", false);

		// FLAG_KEEP_SCREEN_ON stops the screen from sleeping only while this window is visible.
		if (keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		String orientationString = prefs.getString("preference_orientation", "");
		// An empty value falls back to portrait. Integer.parseInt throws NumberFormatException on
		// a non-numeric value.
		if (orientationString.length() != 0)
			switch (Integer.parseInt(orientationString)) {
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 9:
				// Reverse portrait needs API 9, so older devices get an unspecified orientation
				// instead.
				if (android.os.Build.VERSION.SDK_INT < 9)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				else
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			// Any other number leaves the requested orientation unchanged.
			default:
				break;
			}	
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		helper = new ToastHelper(this);

		// Display.getSize needs API 13, so older devices skip the margin adjustment entirely.
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			// Gets the height of the device
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int height = size.y;
			// Gets the screen density scaling factor
			float density = getResources().getDisplayMetrics().density;
			// Translates pixels into density independent pixels.
			height = Math.round(height / density); 
			
			// Applies only to normal-size screens whose height is at least 600 dp.
			if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
					&& height >= 600) {
				// Tall screens: spread the extra height above and below the display
				DisplayCtrlBraketing panel = (DisplayCtrlBraketing) findViewById(R.id.ctr_DisplayBraketing);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel.getLayoutParams();
				// (height - 600) / 3 is integer division done before scaling back to pixels. For
				// example, 700 dp at density 2 gives 100 / 3 = 33, and 33 * 2 = 66 px.
				int top = Math.round( (height - 600) / 3 * density ); 
				// Works out to the same value as top, so the extra height is split evenly above
				// and below.
				int bottom = Math.round( ((height - 600) / 3) * density); 
				lp.setMargins(0, top, 0, bottom);
				panel.setLayoutParams(lp);
			}
			
		}
		
		nightModeView = (ImageView) findViewById(R.id.night_mode_brak);
		nightModeEnabled = prefs.getBoolean("preference_nightmode", false);
		// The overlay is made visible only when enabled; otherwise it keeps the visibility set in
		// the layout.
		if (nightModeEnabled) {
			nightModeView.setVisibility(View.VISIBLE);
		}
		
		// The controller is a shared instance, so setDeviceInfo changes the trigger settings for
		// every user of it.
		cameraManager = ShutterController.getInstance();
		cameraManager.setDeviceInfo(triggerMode, cameraBrand);

		ButtonSelector darkTestView = (ButtonSelector) findViewById(R.id.brak_tog_darktest);
		ButtonSelector brightTestView = (ButtonSelector) findViewById(R.id.brak_tog_britest_up);
		ButtonSelector darkerView = (ButtonSelector) findViewById(R.id.brak_tog_darker_up);
		ButtonSelector brighterView = (ButtonSelector) findViewById(R.id.brak_tog_brighter_up);
		ButtonSelector expView = (ButtonSelector) findViewById(R.id.brak_tog_exp_up);
		ButtonSelector seqView = (ButtonSelector) findViewById(R.id.brak_tog_seq_up);
		ButtonSelector intervView = (ButtonSelector) findViewById(R.id.brak_tog_interv_up);
		shutterButton = (ButtonSelector) findViewById(R.id.brak_shutter_up);
		ButtonSelector intervExpView = (ButtonSelector) findViewById(R.id.brak_tog_intervexp_up);
		ButtonSelector interBrakView = (ButtonSelector) findViewById(R.id.inter_brak_down);
		
		displayCtrl = (DisplayCtrlBraketing) findViewById(R.id.ctr_DisplayBraketing);

		// Each button gets a distinct type number, which is passed on to ButtonSelector.
		darkTestView.setClassType(7);
		brightTestView.setClassType(8);
		darkerView.setClassType(9);
		brighterView.setClassType(10);
		expView.setClassType(11);
		seqView.setClassType(12);
		intervView.setClassType(13);
		shutterButton.setClassType(5);
		interBrakView.setClassType(17);
		intervExpView.setClassType(15);
		
		darkTestView.showPressed();
		brightTestView.showPressed();
		darkerView.showPressed();
		brighterView.showPressed();
		expView.showPressed();
		seqView.showPressed();
		intervView.showPressed();

		// The shutter button starts unpressed, while the setting buttons are drawn pressed.
		shutterButton.showUnpressed();
		intervExpView.showPressed();

		interBrakView.showPressed();
		// This button gets both a click listener and a touch listener. ShootTouchListener also
		// receives the view itself.
		interBrakView.setOnClickListener(new EmptyClickListener2(this));
		interBrakView.setOnTouchListener(new ShootTouchListener(this, interBrakView));
		
		intervExpView.setOnClickListener(new TimeDialogClickListener(this, expView));
		
		darkerView.setOnClickListener(new CountDialogClickListener(this, darkerView));
		brighterView.setOnClickListener(new IntervalDialogClickListener(this, brighterView));
		expView.setOnClickListener(new DelayDialogClickListener(this, expView));
		seqView.setOnClickListener(new ShotsDialogClickListener(this, seqView));
		intervView.setOnClickListener(new CaptureDialogClickListener(this, intervView));
		
		// The bracketing controller is assigned before the shutter button gets its
		// StartCaptureClickListener.
		bracketingController = new Intervalometer(this.getBaseContext(), null, displayCtrl, cameraManager, shutterButton, Intervalometer.BRACKETING_MODE);
		shutterButton.setOnClickListener(new StartCaptureClickListener(this));	
		darkTestView.setOnClickListener(new SetLowerBoundClickListener(this, darkTestView));
		brightTestView.setOnClickListener(new SetUpperBoundClickListener(this, brightTestView));
	}
	
	/**
	 *  Needed for Analytics tracking.
	 */
	@Override
	protected void onResume() {
		// The screen view is sent on every resume, including the first one after onCreate.
		AnalyticsTracker.sendScreenView(this, "Bracketing");
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Only delegates to the superclass.
		super.onStop();
	}
}
