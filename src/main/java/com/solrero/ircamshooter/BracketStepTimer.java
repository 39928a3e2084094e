/*
 * Waits between the exposures of a bracket set, then fires the next exposure with the zero-based
 * step index from which its length is interpolated.
 */
package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class BracketStepTimer extends CountDownTimer {
	final Intervalometer intervalometer;

	BracketStepTimer(Intervalometer intervalometer, long millisInFuture) {
		super(millisInFuture, 10L);
		this.intervalometer = intervalometer;
	}

	public final void onFinish() {
		this.intervalometer.running = false;
		// The index is 0 when all exposures remain and bracketTotal - 1 on the last one.
		this.intervalometer.startShot(true, this.intervalometer.bracketTotal - this.intervalometer.bracketRemaining);
	}

	public final void onTick(long millisUntilFinished) {
		if (this.intervalometer.bracketRemaining == this.intervalometer.bracketTotal) {
			this.intervalometer.bracketDisplay.setBrakIconDark();
		} else if (this.intervalometer.bracketRemaining == 1) {
			this.intervalometer.bracketDisplay.setBrakIconBright();
		} else {
			this.intervalometer.bracketDisplay.brakIcon.setImageResource(R.drawable.brak_lcd_ic_mid);
		}
	}
}
