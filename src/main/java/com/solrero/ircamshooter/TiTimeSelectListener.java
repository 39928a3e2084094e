/*
 * Takes the chosen hour and minute, stores them as the owner's start time and shows them on the
 * start-time button. A cancel (-1) or 00:00 is ignored.
 */
package com.solrero.ircamshooter;

import android.widget.Button;

final class TiTimeSelectListener implements ValueSelectionListener {

	final TimeEditDialog owner;
	
	TiTimeSelectListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onValueSelected(int hours, int minutes, int count, int hundredths) {
		
		if (hours == -1 || (hours == 0 && minutes == 0))
			return;
		
		// The start time is read by both ExposureCountListener and ConfirmTimeClickListener.
		owner.startHour = hours;
		owner.startMinute = minutes;
		((Button) owner.findViewById(R.id.btn_ti)).setText(String.format("%02d:%02d",
					hours, minutes));
	}
}
