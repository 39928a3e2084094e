package com.solrero.ircamshooter;

import android.view.View;

import java.util.Calendar;

final class ConfirmTimeClickListener implements View.OnClickListener {
	
	final TimeEditDialog owner;
	
	ConfirmTimeClickListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Calendar currentCal = Calendar.getInstance();
		Calendar startCal = Calendar.getInstance();
		startCal.set(currentCal.get(Calendar.YEAR), currentCal
				.get(Calendar.MONTH), currentCal.get(Calendar.DATE));
		startCal.set(Calendar.HOUR_OF_DAY, owner.startHour);
		startCal.set(Calendar.MINUTE, owner.startMinute);
		// The wait runs from now to the start time; if the start time has passed, it targets
		// tomorrow. E.g. at 22:10 with a start of 06:30: 8 h 20 min, about 30000 s.
		if (startCal.before(currentCal))
			startCal.add(Calendar.DATE, 1);
		long currentTimeMillis = currentCal.getTimeInMillis();
		long startTimeMillis = startCal.getTimeInMillis();
		long waitSeconds = (startTimeMillis - currentTimeMillis) / 1000;
		
		// The shot count was worked out by ExposureCountListener.
		owner.listener.onIntervalSet(waitSeconds, owner.shotCount,
				owner.intervalMinutes, owner.intervalSeconds);
		owner.dismiss();		
	}
}
