/*
 * Relays each received broadcast to HeadsetService by starting it with an intent that copies the
 * broadcast's action and extras.
 */
package com.solrero.ircamshooter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent in = new Intent(context, HeadsetService.class);

		// Add extra data
		if (intent.getAction() != null)
			in.setAction(intent.getAction());
		// Each copy is skipped when the broadcast lacks that part.
		if (intent.getExtras() != null)
			in.putExtras(intent.getExtras());

		context.startService(in);
	}
}
