/*
 * Waits out the pause before a bracket set, showing the remaining time every 10 ms, then starts
 * the set through the intervalometer's delay and counts the set off.
 */
package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class BracketCountdownTimer extends CountDownTimer {
	final Intervalometer intervalometer;

	BracketCountdownTimer(Intervalometer intervalometer, long millisInFuture) {
		super(millisInFuture, 10L);
		this.intervalometer = intervalometer;
	}

	public final void onFinish() {
		this.intervalometer.running = false;
		// Sets are numbered from one: with 3 sets in total and 3 remaining this shows 001.
		int setNumber = this.intervalometer.bracketSetsTotal - this.intervalometer.bracketSetsRemaining + 1;
		this.intervalometer.bracketDisplay.repeatseqText.setText(String.format("%03d", setNumber));
		int intervalMillis = this.intervalometer.bracketIntervalMinutes * 60 * 1000 + this.intervalometer.bracketIntervalSeconds * 1000;
		this.intervalometer.bracketDisplay.setInterseqRemaining(intervalMillis);
		this.intervalometer.bracketDisplay.setBrakIconDark();
		// Checked before the decrement below, so the last set (1 remaining) still starts and the
		// count ends at 0.
		if (this.intervalometer.bracketSetsRemaining > 0) {
			this.intervalometer.startDelay();
		}
		--this.intervalometer.bracketSetsRemaining;
		this.intervalometer.firstBracketStep = true;
	}

	public final void onTick(long millisUntilFinished) {
		this.intervalometer.bracketDisplay.setInterseqRemaining(millisUntilFinished);
	}
}
