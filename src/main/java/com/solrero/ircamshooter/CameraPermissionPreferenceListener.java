package com.solrero.ircamshooter;

import android.preference.Preference;
import android.support.v4.app.ActivityCompat;

final class CameraPermissionPreferenceListener implements Preference.OnPreferenceClickListener {
	final Preferencias preferences;

	CameraPermissionPreferenceListener(Preferencias preferences) {
		this.preferences = preferences;
	}

	public final boolean onPreferenceClick(Preference preference) {
		// 0 is PERMISSION_GRANTED. Without it the permission is requested (after a rationale when
		// one is due); with it the preview opens. Both paths report the click as handled.
		if (ActivityCompat.checkSelfPermission(this.preferences, "android.permission.CAMERA") != 0) {
			Preferencias.requestCameraPermissionWithRationale(this.preferences);
			return true;
		} else {
			this.preferences.openCameraPreview();
			return true;
		}
	}
}
