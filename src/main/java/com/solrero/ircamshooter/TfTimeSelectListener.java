/*
 * Takes the hour and minute chosen on the wheel dialog, stores them as the owner's end time and
 * shows them on the end-time button. A cancel (-1) or 00:00 is ignored, leaving the previous end
 * time.
 */
package com.solrero.ircamshooter;

import android.widget.Button;

final class TfTimeSelectListener implements ValueSelectionListener {
	
	final TimeEditDialog owner;
	
	TfTimeSelectListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onValueSelected(int hours, int minutes, int count, int hundredths) {
		
		if (hours == -1 || (hours == 0 && minutes == 0))
			return;
		
		// End hour and minute, read by ExposureCountListener.
		owner.endHour = hours;
		owner.endMinute = minutes;
		
		((Button) owner.findViewById(R.id.btn_tf)).setText(String.format("%02d:%02d",
					hours, minutes));
	}
}
