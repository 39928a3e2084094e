package com.solrero.ircamshooter;

import android.view.View;

final class PreferencesButtonListener implements View.OnClickListener {
	final Preferencias preferences;

	PreferencesButtonListener(Preferencias preferences) {
		this.preferences = preferences;
	}

	/**
	 * Every click requests the camera permission, whatever the view.
	 */
	public final void onClick(View view) {
		this.preferences.requestCameraPermission();
	}
}
