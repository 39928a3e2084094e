/*
 * Shows a test screen. onCreate locks the orientation from a stored preference, adds a
 * CameraPreview2 view to the Preview frame, and starts a PlaybackTimer with a shutter sound; if
 * setup fails, it shows a toast with the app icon instead. The back key cancels that timer and
 * finishes with a custom transition.
 */
package com.solrero.ircamshooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrero.analytics.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

public class CameraPreview extends Activity {

	public String label = "Test";
	AudioTrack audioTrack = null;
	private CameraPreview2 cameraSurface;
	CountDownTimer timer = null;
	private SharedPreferences preferences;
	TextView previewText;

	@Override
	public void finish() {
		super.finish();
		// Called right after finish, so closing uses anim_in and anim_out instead of the default
		// transition.
		this.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.testapp);
		
        preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// A missing key defaults to "1", giving portrait. 1 and 9 are the values of the
		// ActivityInfo portrait and reverse-portrait constants; other numbers leave the
		// orientation as declared.
		String orientationString = preferences.getString("preference_orientation", "1");
		if (orientationString.length() != 0) {
		
			// parseInt runs outside the try below, so a non-numeric value throws out of onCreate
			// instead of reaching the error toast.
			switch (Integer.parseInt(orientationString)) {
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 9:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			default:
				break;
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		}
		
		try {
			// Add the camera preview to its frame and start the shutter sound timer
			cameraSurface = new CameraPreview2(this);
			previewText = (TextView) findViewById(R.id.PreviewText);

			FrameLayout canvasPreview = (FrameLayout) findViewById(R.id.Preview);
			canvasPreview.addView(cameraSurface);

			MediaPlayer mp = MediaPlayer.create(this, R.raw.pentax_shot);
			// start() returns the timer itself, kept so the back key can cancel it; it stays null
			// if anything earlier in the try throws.
			timer = (new PlaybackTimer(this, mp)).start();
            
			} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Error initializing the camera", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The icon is inserted at index 0, so it becomes the first child of the toast layout,
			// ahead of the message text.
			LinearLayout layout = (LinearLayout) toast.getView();
			ImageView logo = new ImageView(getApplicationContext());
			logo.setImageResource(R.drawable.ic_launcher);
			layout.addView(logo, 0);
			toast.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass result is discarded, so keys other than back always return false.
		super.onKeyDown(keyCode, event);
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {
				timer.cancel();
			}
			this.finish();
			handled = true;

		}
		return handled;
	}

	@Override
	protected void onResume() {
		// Tracking analytics
		AnalyticsTracker.sendScreenView(this, "Test IRmitter");
		super.onResume();
	}
}
