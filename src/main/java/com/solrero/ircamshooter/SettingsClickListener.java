/*
 * Click handler that sends the user to this app's page in the system settings. It builds a package
 * URI from the Preferencias instance's package name and starts the intent through that same
 * instance.
 */
package com.solrero.ircamshooter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final Preferencias preferences;

	SettingsClickListener(Preferencias preferences) {
		this.preferences = preferences;
	}

	/**
	 * Opens this app's details page in the system settings, where a denied permission can be
	 * granted.
	 */
	public final void onClick(View view) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", this.preferences.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.preferences.startActivity(intent);
	}
}
