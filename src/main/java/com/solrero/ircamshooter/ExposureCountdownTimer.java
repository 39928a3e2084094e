/*
 * Times one exposure and updates the bracket counter or bulb readout every 10 ms. On finish it
 * stops the looping tone, resets the readouts and plays the shutter sound. It then hands off to
 * the next bracket step, to the pause before the next interval shot, or, when the run is over,
 * resets the shot counter to its total.
 */
package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class ExposureCountdownTimer extends CountDownTimer {
	final Intervalometer intervalometer;

	final boolean bracketing;

	ExposureCountdownTimer(Intervalometer intervalometer, long millisInFuture, boolean bracketing) {
		super(millisInFuture, 10L);
		this.intervalometer = intervalometer;
		this.bracketing = bracketing;
	}

	public final void onFinish() {
		if (this.intervalometer.shutter.getModel().equals("2")) {
			this.intervalometer.stopTone();
		}

		this.intervalometer.running = false;
		this.intervalometer.buttonSelector.showUnpressed();
		if (this.intervalometer.mode == Intervalometer.BRACKETING_MODE) {
			this.intervalometer.bracketDisplay.setBrakCounter(0L);
		} else {
			this.intervalometer.display.bulbIcon.clearAnimation();
			this.intervalometer.display.setBulbClock(this.intervalometer.exposureMinutes, this.intervalometer.exposureSeconds);
		}

		this.intervalometer.shutter.playShutterSound();
		int count;
		if(this.bracketing) {
			// Counted before the decrement, so with 5 exposures and 5 remaining the first finished
			// exposure shows 1.
			count = this.intervalometer.bracketTotal - this.intervalometer.bracketRemaining + 1;
			--this.intervalometer.bracketRemaining;
			this.intervalometer.bracketDisplay.expText.setText(String.valueOf(count));
			this.intervalometer.advanceBracket();
		} else if((this.intervalometer.shotsRemaining > 0 || this.intervalometer.unlimitedShots) && (this.intervalometer.pauseMinutes != 0 || this.intervalometer.pauseSeconds != 0)) {
			this.intervalometer.startPause();
		} else {
			count = this.intervalometer.shotsTotal;
			this.intervalometer.shotsRemaining = count;
			if(this.intervalometer.display != null) {
				this.intervalometer.display.numExposuresText.setText(String.format("%03d", count));
			}
		}

	}

	public final void onTick(long millisUntilFinished) {
		if (this.intervalometer.mode == Intervalometer.BRACKETING_MODE) {
			this.intervalometer.bracketDisplay.setBrakCounter(millisUntilFinished);
		} else {
			this.intervalometer.display.setBulb(millisUntilFinished);
		}

	}
}
