package com.solrero.ircamshooter;

import android.widget.Button;

final class TiTimeSelectListener implements ValueSelectionListener {

	final TimeEditDialog owner;
	
	TiTimeSelectListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onValueSelected(int value1, int value2, int value3, int value4) {
		
		// -1 comes from cancel or Back. 00:00 is ignored, so the start time is never set to
		// midnight.
		if (value1 == -1 || (value1 == 0 && value2 == 0))
			return;
		
		// Start hour and minute, read by both ConfirmTimeClickListener and ExposureCountListener.
		owner.startHour = value1;
		owner.startMinute = value2;
		((Button) owner.findViewById(R.id.btn_ti)).setText(String.format("%02d:%02d",
					value1, value2));
	}
}
