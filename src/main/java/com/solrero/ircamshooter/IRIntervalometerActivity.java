/*
 * Drives the main intervalometer screen. onCreate reads preferences, picks defaults for camera
 * model and trigger mode, binds the display and buttons to listener classes and builds the
 * Intervalometer that runs the shooting timer. onResume reads the same preferences again each time
 * the screen returns, so changes made elsewhere are applied to the ShutterController, the built-in
 * IR emitter, the headset service and the window flags. Static helpers are called from the
 * listener classes, which pass this activity in. Stream volumes are saved once at creation and
 * restored in finish(), which also stops the headset service, the call audio mode and the emitter.
 */
package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrero.analytics.AnalyticsTracker;
import com.solrero.infrared.IrTransmitter;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

@SuppressLint({ "NewApi", "ClickableViewAccessibility", "InflateParams" }) 
public class IRIntervalometerActivity extends Activity {
	
	// Activity
	static IrTransmitter builtinIr;
    DisplayCtrl display;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Intervalometer intervalometer;
    private AudioManager audioManager;
    boolean soundPlaying = false;
    
    // Device info
    String cameraType = "";
    // Preference code read from preference_mode: "1" is the headphone-jack default, "2" cable mode
    // and "3" the built-in IR chosen when an emitter is found on first run.
    String triggerMode = "";
    public String language = "";
    private ShutterController cameraController;
    private String vendor;
    
    // Trigger buttons
    ButtonSelector shootButton;
    WheelDialog wheelDialog;
    
    // Dialogs and notifiers
    ToastHelper helper;
    private NotificationManager notificationManager;
    public String hintText = "";
    public String statusText = "";
    private AlertDialog welcomeDialog;
    
    // Configuration
    boolean holdMode = false;
    int programmedIntervalMinutes = 0, programmedIntervalSeconds = 0, programmedShots = 0;
    boolean statusBarShown = false, keepScreenOn = false, nightMode = false;
    private ImageView nightModeView;
    
    // Exit
    boolean exitPending = false;
    private Toast exitToast;
    
    // Audio
    private AudioTrack beepTrack;

    // Volume memory
    private int volAlarm, volMusic, volRing, volSystem, volVoice;
    
    // Thread handler
    private Handler handler = new Handler();
    private final Runnable exitRunnable = new ActivityTaskRunnable(this);
    
    // Start the shooting, or ask to stop it if it is already running
    static void shootButtonClicked(IRIntervalometerActivity activity) {
        // Nothing happens while a run is active in hold mode with no programmed time; otherwise a
        // running shoot asks for confirmation before stopping, and an idle one may start.
        if (!activity.intervalometer.running || !activity.holdMode || activity.intervalometer.isTimeSet()) {
            if (activity.intervalometer.running) {
                new AlertDialog.Builder(activity).setIcon(R.drawable.ic_dialog_alert).setTitle("PhotoIRmote")
                        .setMessage(R.string.deteneroperacion)
                        .setNegativeButton(android.R.string.cancel, new StopCancelListener(activity))
                        .setPositiveButton(android.R.string.ok, new StopConfirmListener(activity)).show();
            } else if (!activity.triggerMode.equals("2") || activity.intervalometer.isTimeSet()) {
                // A zero pause between shots marks the run as a single exposure rather than a
                // repeating interval.
                if (activity.intervalometer.pauseMinutes == 0) {
                    activity.intervalometer.singleShot = true;
                } else {
                    activity.intervalometer.singleShot = false;
                }
                // In hold mode, startDelay() is only reached for a programmed run.
                if (!activity.holdMode) {
                    activity.intervalometer.startDelay();
                }
                if (activity.holdMode && activity.intervalometer.isTimeSet()) {
                    activity.intervalometer.startDelay();
                }
            }
        }
    }
    
    // The static field takes whatever create returns, even a transmitter without an emitter; it is
    // started, and true returned, only when an emitter exists, which is why openBracketing also
    // checks hasEmitter.
    private boolean initBuiltinIr() {
        // Try to grab a reference to the built in IR TRX hardware
        boolean bSuccess = false;
        builtinIr = IrTransmitter.create(this.getApplicationContext());
        if ( builtinIr != null && builtinIr.hasEmitter()){
            builtinIr.start();       // start infrared transmitter
            bSuccess = true;
        }
        return bSuccess;
    }
    
    // Saves all five stream volumes for finish() to restore, but raises only the voice-call
    // stream. onCreate calls it once, so finish() restores the volumes found at start.
    private void maximizeVolumes() {
    	int max;
    	
    	// Remember the current volumes so we can set them back after finished
        volAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        volMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        volSystem = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        volVoice = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        
        // Set the voice call stream to max
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    // Scans every running service and compares class names with HeadsetService; finish() and
    // onResume use it so the headset is not started twice or stopped when absent.
    private boolean isHeadsetServiceRunning() {
    	ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HeadsetService.class.getName().equals(service.service.getClassName())) {
                return true; //Service running
            }
        }
        return false; //Service stopped
    }
    
    // Send the current shooting settings to the analytics tracker
    static void trackShootSettings(IRIntervalometerActivity activity) {
        // "1" maps to the external emitter and "2" to cable; any other mode, "3" included, is
        // reported as built-in IR.
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Mode",
                activity.triggerMode.equals("1") ? "External IRmitter" : activity.triggerMode.equals("2") ? "Cable Mode" : "Built-in IR");
        // Camera codes outside "0" to "5" send no camera event at all.
        if (activity.cameraType.equals("0")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Canon");
        }
        if (activity.cameraType.equals("1")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Nikon");
        }
        if (activity.cameraType.equals("2")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Pentax");
        }
        if (activity.cameraType.equals("3")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Sony");
        }
        if (activity.cameraType.equals("4")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Olympus");
        }
        if (activity.cameraType.equals("5")) {
            AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Camera", "Samsung");
        }
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Screen", "Intervalometer");
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Hold", activity.holdMode ? "true" : "false");
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "NightMode", activity.nightMode ? "true" : "false");
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "StatusBar", activity.statusBarShown ? "true" : "false");
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "ScreenAlwaysOn", activity.keepScreenOn ? "true" : "false");
        AnalyticsTracker.sendEvent(activity, "USER ACTION", "Trigger Program", activity.intervalometer.isTimeSet() ? "Programmed" : "Simple");
    }
    
    // Open the bracketing screen
    static void openBracketing(IRIntervalometerActivity activity) {
        // The extra is true only when the emitter exists, has an emitter and was started.
        Intent intent = new Intent(activity.getApplicationContext(), IRBraketingActivity.class);
        intent.putExtra("builtin_available", builtinIr != null && builtinIr.hasEmitter() && builtinIr.isStarted());
        // Request code 100 is not checked on return; onActivityResult handles every result the
        // same way.
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.right2left_in, R.anim.right2left_out);
    }
    
    // Helper function to generate and play a tone
	public final void playTone() {
		// Builds one second of a 128 Hz square wave and loops part of it until stopTone; at 44100
		// Hz one cycle spans about 344.5 samples.
		double duration = 1.0;                // in seconds
		int sampleRate = 44100;
		double freqOfTone = 128;              // tone frequency in Hertz
		double dnumSamples = duration * sampleRate;
		dnumSamples = Math.ceil(dnumSamples);
		int numSamples = (int) dnumSamples;
		double sample[] = new double[numSamples];
		byte generatedSnd[] = new byte[2 * numSamples];
		double maxVolume = 4.652007308841189E18;
        	
		for (int i = 0; i < numSamples; ++i) { // Fill the sample array
			// The sign of the sine gives a square wave at plus or minus half amplitude, and zero
			// where the sine is exactly zero, as at the first sample.
			sample[i] = Math.signum(Math.sin(2 * Math.PI * freqOfTone * i / sampleRate)) * 0.5;    
		}
		
		// convert to 8 bit stereo pcm sound array
		// assumes the sample buffer is normalised.
		int idx = 0;
		
		for (double dVal : sample) {
			// scale to maximum amplitude
			int val = (int) (dVal * maxVolume);
			// left and right channels in opposite phase
			generatedSnd[idx++] = (byte) val;
			generatedSnd[idx++] = (byte) (int) -(dVal * maxVolume);
		}

		// The buffer size is in bytes: 44100 bytes of 8-bit stereo, two bytes per frame, hold
		// 22050 frames, half a second.
		beepTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate,
				AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_8BIT, numSamples,
				AudioTrack.MODE_STATIC);
		// Fills the static buffer exactly: 44100 bytes of interleaved left and right values.
		beepTrack.write(generatedSnd, 0, numSamples);
		
		// setVolume exists from API 21; older releases use the per-channel call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			beepTrack.setVolume(1.0f);
		} else {
			beepTrack.setStereoVolume(1.0f, 1.0f);
		}
		
		// Loop points are in frames, so 44100/2 = 22050 frames covers the whole static buffer; a
		// loop count of -1 repeats without end, so the tone lasts until stopTone.
		beepTrack.setLoopPoints(0, numSamples/2, -1);
		beepTrack.play();
    }
	
	// Stops and frees the track made by playTone; does nothing if no tone was ever created.
	public final void stopTone() {
		if (beepTrack != null) {
			beepTrack.stop();
			beepTrack.release();
		}
	} 
    
    // Posts the shooting notification under a fixed id, so each call replaces the previous one
    // instead of adding another.
    public final void showShootNotification() {
    	notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;        					// icon from resources
		CharSequence tickerText = "PhotoIRmote"; 					// ticker-text
		long when = System.currentTimeMillis();         			// notification time
		CharSequence contentTitle = "PhotoIRmote"; 					// message title
		String contentText = "Procesando disparo..."; 				// message text
	 
		NotificationCompat.Builder notification = new NotificationCompat.Builder(this).setSmallIcon(icon)
				.setTicker(tickerText).setWhen(when).setContentTitle(contentTitle).setContentText(contentText);
		
		// Intent for the expanded notification, opened when it is tapped
		Intent intent = new Intent(this, IRIntervalometerActivity.class);
		// SINGLE_TOP reuses this activity when it is already on top instead of opening a second
		// copy; FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extendedTitle", contentTitle);
		intent.putExtra("extendedText", contentText);
		notification.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		// It sends the notification
		int SIMPLE_NOTFICATION_ID = 2369;
		notificationManager.notify(SIMPLE_NOTFICATION_ID, notification.build());
    }
    
    // Restores the volumes saved by maximizeVolumes() in onCreate before the activity ends.
    @Override
    public void finish() {
    	// Set the volumes back
    	audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volAlarm, AudioManager.FLAG_ALLOW_RINGER_MODES);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volMusic, AudioManager.FLAG_ALLOW_RINGER_MODES);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, volRing, AudioManager.FLAG_ALLOW_RINGER_MODES);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volSystem, AudioManager.FLAG_ALLOW_RINGER_MODES);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volVoice, AudioManager.FLAG_ALLOW_RINGER_MODES);
    	
    	// The welcome dialog is kept from onCreateDialog so it can be closed here and not left
    	// attached to a finished activity.
    	if (welcomeDialog != null)
    		welcomeDialog.dismiss();
    	
    	// Stop the headset
        if(isHeadsetServiceRunning())
            cameraController.stopHeadset();
        
        // The call audio mode is reset only when the controller reports it is in a call.
        if(cameraController.isInCall())
            cameraController.resetAudioMode() ;
        
        
		if (builtinIr != null)
            builtinIr.stop();
        
		// End the activity
        super.finish();
        // The exit animation has to be set right after super.finish() to replace the default
        // transition.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning request, whatever its result, turns the bracketing button back to
        // unpressed.
        ButtonSelector botHDR = (ButtonSelector) findViewById(R.id.inter_brak_up);
        botHDR.showUnpressed();
    }

    @Override
    public void onBackPressed() {
        exitToast = Toast.makeText(this, getResources().getString(R.string.press_again_exit),  Toast.LENGTH_SHORT);
        
    	// Two presses within the 2000 ms window exit; a single press only arms the window and
    	// shows the hint.
    	if (exitPending) {
    		exitToast.cancel();
    		
    		// Exit
    		super.onBackPressed();
    	}
    	else {
    		exitPending = true;
    		exitToast.show();

            // exitRunnable ends the exit window 2000 ms after the first press; onDestroy removes
            // it if still pending.
            handler.postDelayed(exitRunnable, 2000);
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.tab_disparador_simple);
        // vendor is set only here and read by onCreateDialog to choose the welcome text.
        vendor = "vendor_amazon";
        if (vendor.equals("vendor_playstore")) {
        }

        cameraController = ShutterController.getInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maximizeVolumes();
        
    	display = (DisplayCtrl) findViewById(R.id.ctr_Display);     // graph items
    	prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	prefsEditor = prefs.edit();
        
        // Set the camera model
        cameraType = prefs.getString("preference_camera", "");
        // On first run "0" is stored but the local value stays empty, so onCreate shows no model
        // image; onResume, which always follows, reads "0" and shows the first model.
        if (cameraType.isEmpty()) {
        	prefs.edit().putString("preference_camera", "0").commit();            
        }
        
        // Set the trigger mode
        triggerMode = prefs.getString("preference_mode", "");
        // The emitter is probed only when no mode was ever stored; a later launch with mode "3"
        // already saved relies on onResume to create it.
        if (triggerMode.isEmpty()) {
	        // If bult in IR is detected, set it as default
	        if (initBuiltinIr()) {
	        	triggerMode = "3";
	            prefs.edit().putString("preference_mode", "3").commit();            
	        }
	        else {
	            // Default is the headphone jack
	            prefs.edit().putString("preference_mode", "1").commit();
	            triggerMode = "1";
	        }
        }
        
        // Set the language
        language = prefs.getString("preference_language", "");
        // A stored code replaces the process default locale and the base context's resource
        // configuration.
        if (!language.equals("")) {
        	Locale locale = new Locale(language); 
	        Locale.setDefault(locale);
	        Configuration config = new Configuration();
	        config.locale = locale;
	        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        else {
	        // Store the language if it's one of the allowed ones
        	String language = Locale.getDefault().getLanguage();
        	
	        // Otherwise the device language is stored only when it is one of these nine codes; it
	        // is applied on a later onCreate, since this branch changes no configuration.
	        if (language.equals("en") || language.equals("es") || language.equals("ru") || language.equals("fr") || language.equals("no") 
	        		|| language.equals("de") || language.equals("zh") || language.equals("ja") || language.equals("ko")) 
	        	prefs.edit().putString("preference_language", language).commit();	        		
        }
        
        holdMode = prefs.getBoolean("modo_hold", false);
        
        // Set the preferred intervalometer mode
        if (triggerMode.equals("2")) {
        	display.setImageModoShoot(true);
        }
        else
        	display.setImageModoShoot(false);

        // Read the screen orientation
        String orientationStr = prefs.getString("preference_orientation", "");
        
        // Code 1 forces portrait and 9 reverse portrait (unspecified before API 9); other codes
        // leave the orientation as is, a non-numeric value makes parseInt throw, and an empty
        // value means portrait.
        if (orientationStr.length() != 0) {
        	switch (Integer.parseInt(orientationStr)) {
        	case 1:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 9:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        	} else {
		            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				break;
			}
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);            
        }

        if (this.cameraController == null) {
            cameraController = ShutterController.getInstance();
        }

        prefsEditor.commit();
                
        helper = new ToastHelper(this);
    	
        // Only for tall normal screens, line up the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        // Get the vertical size in density pixels
	        Display defaultDisplay = getWindowManager().getDefaultDisplay();
	        // getSize needs API 13, hence the version check around this block.
	        android.graphics.Point displaySize = new android.graphics.Point();
	        defaultDisplay.getSize(displaySize);
	        int height = displaySize.y;
	        float density = getResources().getDisplayMetrics().density;
	        // Pixels divided by density give the height in density-independent pixels.
	        height = Math.round(height/density);
	        
	        // Check if the size is normal
	        if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL && (height >= 600)) {
	        	DisplayCtrl display = (DisplayCtrl) findViewById(R.id.ctr_Display);
	        	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) display.getLayoutParams();
	        	
	        	// Calc and set the margins to make the thing harmonious
	        	int top = Math.round(((height-600)/3)*density);
	        	int bottom = Math.round((((height-600)/3))*density);
	        	
	        	params.setMargins(0, top, 0, bottom);
	        	display.setLayoutParams(params);
	        }
        }

    	nightModeView = (ImageView) findViewById(R.id.night_mode_simp);
        
        // Codes outside "0" to "5" leave the display's model image unchanged.
        if ( (cameraType == null) || (cameraType.equals("")) ) {
            display.setImageModelo(0);
        }
        else {
            // Set the camera in the display
            if (cameraType.equals("0")) {
            	display.setImageModelo(R.drawable.lcd_cam_canon);
            }
            if (cameraType.equals("1")) {
            	display.setImageModelo(R.drawable.lcd_cam_nikon);
            }
            if (cameraType.equals("2")) {
            	display.setImageModelo(R.drawable.lcd_cam_pentax);
            }
            if (cameraType.equals("3")) {
            	display.setImageModelo(R.drawable.lcd_cam_sony);
            }
            if (cameraType.equals("4")) {
            	display.setImageModelo(R.drawable.lcd_cam_olymp);
            }
            if (cameraType.equals("5")) {
            	display.setImageModelo(R.drawable.lcd_cam_samsung);
            }
        }

        display.setImageModoHold(prefs.getBoolean("modo_hold", false));

        // Get controlling buttons, set class type and asociated listeners
        shootButton = (ButtonSelector) findViewById(R.id.botonDisparador);
        shootButton.setClassType(5);
        shootButton.setOnTouchListener(new ShutterTouchListener(this));

        // Intervalometer control
        intervalometer = new Intervalometer(getBaseContext(), display, null, cameraController, shootButton, Intervalometer.INTERVAL_MODE);

        // Reference to other buttons
        shootButton.setOnClickListener(new ResetClickListener(this));
        ButtonSelector botIntervalometro = (ButtonSelector) findViewById(R.id.Toggle_Intervalometro);
        ButtonSelector botExposicion = (ButtonSelector) findViewById(R.id.Toggle_Timer);
        ButtonSelector botIntervalo = (ButtonSelector) findViewById(R.id.Toggle_Expos);
        ButtonSelector botExposBulb = (ButtonSelector) findViewById(R.id.Toggle_Bulb);
        ButtonSelector botHDR = (ButtonSelector) findViewById(R.id.inter_brak_up);
        ButtonSelector botMenuConf = (ButtonSelector) findViewById(R.id.toogle_menusettings);
        ButtonSelector botModePlane = (ButtonSelector) findViewById(R.id.toogle_modeplane);
        ButtonSelector botModeLock = (ButtonSelector) findViewById(R.id.toogle_modelock);
        ButtonSelector botModeCalendar = (ButtonSelector) findViewById(R.id.toogle_modecalendar);
        
        botModeCalendar.setVisibility(View.GONE);
        
        // Set button clicking types
        botExposicion.setClassType(1);
        botExposBulb.setClassType(2);
        botIntervalometro.setClassType(3);
        botIntervalo.setClassType(4);
        botHDR.setClassType(6);
        botMenuConf.setClassType(20);
        botModePlane.setClassType(16);
        // From API 17 the airplane toggle is hidden; its pressed state and the display's plane
        // indicator still follow the current setting.
        if (Build.VERSION.SDK_INT > 16)
        	botModePlane.setVisibility(View.GONE);
        
        botModeLock.setClassType(18);
        botModeCalendar.setClassType(19);
        
        // A missing setting reads as 0, meaning off.
        boolean isEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		
		// Set the initial state
		if (isEnabled == true) {
			botModePlane.showPressed();
			display.setPlaneMode(true);
		}
		else {
			botModePlane.showUnpressed();
			display.setPlaneMode(false);		
		}
		
        botModeLock.setOnClickListener(new HoldModeClickListener(this));
        botModeCalendar.setOnClickListener(new HoldOffClickListener(this, botModeCalendar));
        botMenuConf.setOnClickListener(new OpenPreferencesClickListener(this));
        botModePlane.setOnClickListener(new AirplaneModeClickListener(this, botModePlane));
        
        botHDR.setOnClickListener(new EmptyClickListener(this));
        botHDR.setOnTouchListener(new SelectorTouchListener(this, botHDR));
        
        // Modifier button listeners
        botIntervalometro.setOnClickListener(new IntervalometerClickListener(this, botIntervalometro));
        botExposicion.setOnClickListener(new ExposureClickListener(this, botExposicion));
        botExposBulb.setOnClickListener(new BulbClickListener(this, botExposBulb));
        botIntervalo.setOnClickListener(new CounterClickListener(this, botIntervalo, botIntervalometro));
        
    	// The dialog is shown on every launch while welcome_msg is unset or true.
    	if (prefs.getBoolean("welcome_msg", true))
    		showDialog(79);
        
    }

    @Override
	protected Dialog onCreateDialog(int id) {
    	// Simple dialog
        switch(id) {
        // Id 79 is the welcome dialog; it is built and shown here directly and kept in
        // welcomeDialog so finish() can dismiss it.
        case 79:
            // Create our builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();      
            View view = inflater.inflate(R.layout.novedades, null);
            builder.setView(view);
            
            // vendor holds vendor_amazon, as onCreate sets it, so the Amazon text replaces the
            // layout's own content.
            if (vendor.equals("vendor_amazon")) {
                TextView tv = (TextView) view.findViewById(R.id.welcomemsg_tv_content);
                tv.setText(getResources().getString(R.string.bienvenida_content_amazon));
            }
            
            CheckBox cb = (CheckBox) view.findViewById(R.id.nov_checkBox);
            cb.setOnCheckedChangeListener(new WelcomeMessageCheckListener(this));
            
            builder.setNegativeButton(
            	getResources().getString(android.R.string.ok), new DialogCancelListener(this));
            
            welcomeDialog = builder.create();

            // An the show it
            welcomeDialog.show();
            break;
        }
    	return super.onCreateDialog(id);
	}
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (handler != null) { 
        	// Removing the pending exit runnable keeps it from running after the activity is gone.
        	handler.removeCallbacks(exitRunnable);
        }
    }
    
    @Override
    public void onResume() {
    	// Send the screen view to the analytics tracker
        AnalyticsTracker.sendScreenView(this, "Intervalometer");
        
        // Raises the voice-call stream again on each resume; the volumes saved in onCreate stay
        // for finish() to restore.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FLAG_ALLOW_RINGER_MODES);
        
        // Restarted on every resume; finish() is where it is stopped.
        if (builtinIr != null) 
        	builtinIr.start();
    	
        holdMode = prefs.getBoolean("modo_hold", false);

        // Read the screen orientation
        String orientationStr = prefs.getString("preference_orientation", "");

        // Set the camera model
        cameraType = prefs.getString("preference_camera", "0");
        triggerMode = prefs.getString("preference_mode", "1");
        
        // Built-in IR mode selected but the emitter is not initialized yet
        if (triggerMode.equals("3") && (builtinIr == null)) {
        	initBuiltinIr();
        }
       
        if ( (cameraType == null) || (cameraType.equals("")) ) {
            display.setImageModelo(0);
        }
        else {
            // Set the camera in the display
            if (cameraType.equals("0")) {
            	display.setImageModelo(R.drawable.lcd_cam_canon);
            }
            if (cameraType.equals("1")) {
            	display.setImageModelo(R.drawable.lcd_cam_nikon);
            }
            if (cameraType.equals("2")) {
            	display.setImageModelo(R.drawable.lcd_cam_pentax);
            }
            if (cameraType.equals("3")) {
            	display.setImageModelo(R.drawable.lcd_cam_sony);
            }
            if (cameraType.equals("4")) {
            	display.setImageModelo(R.drawable.lcd_cam_olymp);
            }
            if (cameraType.equals("5")) {
            	display.setImageModelo(R.drawable.lcd_cam_samsung);
            }
        }

 
        // Screen on?
        keepScreenOn = prefs.getBoolean("preference_keep_screen_on", false);
        if (keepScreenOn)
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Statusbar?
        statusBarShown = prefs.getBoolean("preference_statusbar", false);
        // When preference_statusbar is true the window goes fullscreen, hiding the status bar;
        // false clears that flag.
        if (statusBarShown)
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Night mode?
        nightMode = prefs.getBoolean("preference_nightmode", false);
        if (nightMode)
        	nightModeView.setVisibility(View.VISIBLE);
        else
        	nightModeView.setVisibility(View.GONE);
        
        // The controller gets the current mode, camera and emitter; the emitter may be null when
        // none was created.
        if (cameraController != null) {
        	// Set the new trigger
            cameraController.setDeviceInfo(triggerMode, cameraType);
            cameraController.camera = builtinIr;        
        }

        // Set the preferred intervalometer mode
        if (triggerMode.equals("2")) {
        	display.setImageModoShoot(true);
        }
        else
        	display.setImageModoShoot(false);
        
        // Adds code 10, which lets the orientation follow the device; unlike onCreate, an empty
        // value leaves the orientation unchanged.
        if (orientationStr.length() != 0) {
	        switch (Integer.parseInt(orientationStr)) {
			case 1:
		            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 9:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        		} else {
			            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				
				break;
			case 10:
			            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	        	break;
			}
        }

	    // The headset service runs only for mode "1" with boost on; any other combination stops it
	    // if it is running, so changing either preference takes effect when the screen returns.
	    if (triggerMode.equals("1") && prefs.getBoolean("preference_boost", false)) {		
	        if (!isHeadsetServiceRunning())
	            cameraController.startHeadset();
	    }
	    else {
	        if(isHeadsetServiceRunning())
	            cameraController.stopHeadset();
	    }
	                
        prefsEditor.commit();
        
        if (audioManager == null) { 
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        
        super.onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }    
}
