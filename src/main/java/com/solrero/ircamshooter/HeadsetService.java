/*
 * Keeps the headphone-jack audio set up for the IRmitter while the service runs. A receiver
 * registered in onCreate hears headset plug broadcasts, and onStartCommand turns each plug state
 * it is given into a ShutterController call. The receiver lives exactly as long as the service, so
 * onCreate and onDestroy must stay paired.
 */
package com.solrero.ircamshooter;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the IRmitter on the headphone jack is in use. Its HeadsetBroadcastReceiver forwards
 * each headset plug broadcast back here: plugging in ("state" 1) re-applies the jack's audio
 * routing, unplugging ("state" 0) returns the audio mode to normal.
 */
public class HeadsetService extends Service {
	private HeadsetBroadcastReceiver headsetReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		headsetReceiver = new HeadsetBroadcastReceiver();
		// The plug broadcast is sticky, so registering also delivers the current jack state at
		// once.
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// ShutterController's own start carries no action; only forwarded plug broadcasts do.
		if (intent != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			// The default -1, used when the extra is missing, matches neither branch and changes
			// nothing.
			int state = intent.getIntExtra("state", -1);
			if (state == 1)
				ShutterController.getInstance().setupAudioRouting();
			else if (state == 0)
				ShutterController.getInstance().resetAudioMode();
		}
		// After the process is killed, the system restarts the service with a null intent, which
		// the check above ignores.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws, so this relies on onCreate
		// having run.
		unregisterReceiver(headsetReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
