package com.solrero.ircamshooter;

import android.widget.Button;

final class TfTimeSelectListener implements ValueSelectionListener {
	
	final TimeEditDialog owner;
	
	TfTimeSelectListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onValueSelected(int value1, int value2, int value3, int value4) {
		
		// -1 comes from cancel or Back. 00:00 is ignored, so a zero end time is never stored.
		if (value1 == -1 || (value1 == 0 && value2 == 0))
			return;
		
		// End hour and minute, read by ExposureCountListener.
		owner.endHour = value1;
		owner.endMinute = value2;
		
		((Button) owner.findViewById(R.id.btn_tf)).setText(String.format("%02d:%02d",
					value1, value2));
	}
}
