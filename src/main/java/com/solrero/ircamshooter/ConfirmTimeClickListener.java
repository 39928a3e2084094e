package com.solrero.ircamshooter;

import android.view.View;

import java.util.Calendar;

final class ConfirmTimeClickListener implements View.OnClickListener {
	
	final TimeEditDialog owner;
	
	private ConfirmTimeClickListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		IntervalCallback listener = owner.listener;
		TimeEditDialog timeEditDialog = owner;
		Calendar currentCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		endCal.set(currentCal.get(Calendar.YEAR), currentCal
				.get(Calendar.MONTH), currentCal.get(Calendar.DATE));
		endCal.set(Calendar.HOUR_OF_DAY, timeEditDialog.startHour);
		endCal.set(Calendar.MINUTE, timeEditDialog.startMinute);
		// The wait runs from now to the start time; if the start time has passed, it targets
		// tomorrow. E.g. at 22:10 with a start of 06:30: 8 h 20 min, about 30000 s.
		if (endCal.before(currentCal))
			endCal.add(Calendar.DATE, 1);
		long currentTimeMillis = currentCal.getTimeInMillis();
		long endTimeMillis = endCal.getTimeInMillis();
		long waitSeconds = (endTimeMillis - currentTimeMillis) / 1000;
		
		// This holds the shot count worked out by ExposureCountListener and is passed as the
		// interval argument.
		long exposureCount = owner.timeMillis;

		listener.onIntervalSet(waitSeconds, exposureCount,
				owner.endMinute, owner.endSecond);
		owner.dismiss();		
	}
	
    ConfirmTimeClickListener( TimeEditDialog owner, byte b){
    	this(owner);
    }
}
