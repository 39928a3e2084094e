/*
 * Takes the interval picked on a wheel and shows it on the interval button. It then works out how
 * many shots fit between the owning TimeEditDialog's start and end times. The interval and the
 * count are stored on that dialog, and ConfirmTimeClickListener later passes them on.
 */
package com.solrero.ircamshooter;

import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

final class ExposureCountListener implements ValueSelectionListener {
	
	final TimeEditDialog owner;
	
	ExposureCountListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
		
		// A cancel (-1) or a 00:00 interval is ignored; a zero interval would otherwise divide by
		// zero in the shot count.
		if (minutes == -1 || (minutes == 0 && seconds == 0))
			return;
		
		((Button) owner.findViewById(R.id.btn_tx)).setText(String.format("%02d:%02d",
				minutes, seconds));
		
		Calendar currentCal = Calendar.getInstance();
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		
		startCal.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal
				.get(Calendar.DATE));
		endCal.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal
				.get(Calendar.DATE));
		
		startCal.set(Calendar.HOUR_OF_DAY, owner.startHour);
		startCal.set(Calendar.MINUTE, owner.startMinute);
		
		endCal.set(Calendar.HOUR_OF_DAY, owner.endHour);
		endCal.set(Calendar.MINUTE, owner.endMinute);
		
		boolean startsTomorrow = false;
		// The start moves to tomorrow only when the current hour is greater than the start hour;
		// minutes are not compared.
		if (currentCal.get(Calendar.HOUR_OF_DAY) > owner.startHour) {
			startCal.add(Calendar.DATE, 1);
			startsTomorrow = true;
		}
		
		// The end is kept on the same day as the start: it moves forward when the start did or
		// when its own hour has passed.
		if (currentCal.get(Calendar.HOUR_OF_DAY) > owner.endHour || startsTomorrow) {				
			endCal.add(Calendar.DATE, 1);
		}
		// A window that crosses midnight ends on the day after its start.
		if (endCal.before(startCal)) {
			endCal.add(Calendar.DATE, 1);
		}
		
		long startTimeMillis = startCal.getTimeInMillis();
		long endTimeMillis = endCal.getTimeInMillis();
		// Integer division drops any partial second.
		long diffSeconds = (endTimeMillis - startTimeMillis) / 1000;
		// These are kept for ConfirmTimeClickListener to report through the callback.
		owner.intervalMinutes = minutes;
		owner.intervalSeconds = seconds;
		// Shot count = window seconds / interval seconds. E.g. start 20:00, end 22:00, interval
		// 01:30: 7200 / 90 = 80.
		owner.shotCount = diffSeconds / (minutes * 60 + seconds);
		
		((TextView) owner.findViewById(R.id.resultado_exposiciones)).setText("N\ufffdmero de disparos: " + owner.shotCount);
	}
}
