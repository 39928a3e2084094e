package com.solrero.ircamshooter;

import java.util.Locale;

final class ExposureWheelListener implements ValueSelectionListener {
	final IRIntervalometerActivity activity;

	ExposureWheelListener(IRIntervalometerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Minutes of -1 mark a cancelled pick: the toggle is released and the count becomes
	 * unlimited. A count of 0 also means unlimited.
	 */
	public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
		if (minutes == -1) {
			((ButtonSelector) this.activity.findViewById(R.id.Toggle_Expos)).showUnpressed();
			this.activity.intervalometer.unlimitedShots = true;
		} else {
			if (count == 0) {
				this.activity.intervalometer.unlimitedShots = true;
			} else {
				this.activity.intervalometer.unlimitedShots = false;
			}

			// shotsTotal mirrors shotsRemaining so a finished run can restore the counter.
			this.activity.intervalometer.shotsRemaining = count;
			this.activity.intervalometer.shotsTotal = this.activity.intervalometer.shotsRemaining;
			// Padded to three digits, so 7 shows as "007".
			String text = String.format(Locale.getDefault(), "%03d", this.activity.intervalometer.shotsRemaining);
			this.activity.display.numExposuresText.setText(text);
		}
	}
}
