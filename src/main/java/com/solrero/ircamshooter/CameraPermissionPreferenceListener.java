package com.solrero.ircamshooter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.support.v4.app.ActivityCompat;

final class CameraPermissionPreferenceListener implements Preference.OnPreferenceClickListener {
	final Preferencias preferences;

	CameraPermissionPreferenceListener(Preferencias preferences) {
		this.preferences = preferences;
	}

	public final boolean onPreferenceClick(Preference preference) {
		// Without the permission it is requested (after a rationale when one is due); with it the
		// preview opens. Both paths report the click as handled.
		if (ActivityCompat.checkSelfPermission(this.preferences, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			Preferencias.requestCameraPermissionWithRationale(this.preferences);
			return true;
		} else {
			this.preferences.openCameraPreview();
			return true;
		}
	}
}
