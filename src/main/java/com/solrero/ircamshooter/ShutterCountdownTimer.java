/*
 * Times the delay before shooting; the delay readout is updated every 10 ms in interval mode only.
 * On finish it takes one shot off the count and restores the delay readout, then continues the
 * bracket set or takes a regular shot.
 */
package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class ShutterCountdownTimer extends CountDownTimer {
	final Intervalometer intervalometer;

	ShutterCountdownTimer(Intervalometer intervalometer, long millisInFuture) {
		super(millisInFuture, 10L);
		this.intervalometer = intervalometer;
	}

	public final void onFinish() {
		this.intervalometer.buttonSelector.showUnpressed();
		// Configured-delay path. The -1 path below does its own decrement, so each delay takes off
		// one shot at most, and both paths keep the count from going below 0.
		if (this.intervalometer.ticking && this.intervalometer.shotsRemaining > 0 && this.intervalometer.delayMinutes != -1) {
			this.intervalometer.ticking = false;
			--this.intervalometer.shotsRemaining;
			 String text =  String.format("%03d", this.intervalometer.shotsRemaining);
			this.intervalometer.display.numExposuresText.setText(text);
		}

		// The -1 marker from startDelay means no delay was set: the readout is left alone and
		// delayMinutes goes back to 0 for the next run.
		if (this.intervalometer.delayMinutes == -1) {
			if (this.intervalometer.shotsRemaining > 0) {
				--this.intervalometer.shotsRemaining;
				 String text =  String.format("%03d", this.intervalometer.shotsRemaining);
				this.intervalometer.display.numExposuresText.setText(text);
			}

			this.intervalometer.delayMinutes = 0;
		} else {
			this.intervalometer.display.timerIcon.clearAnimation();
			this.intervalometer.display.setTimerClock(this.intervalometer.delayMinutes, this.intervalometer.delaySeconds);
		}

		this.intervalometer.running = false;
		// Continues the bracket set while exposures remain and the run is not a single shot.
		// Otherwise a regular shot follows.
		if (this.intervalometer.bracketRemaining > 0 && !this.intervalometer.singleShot) {
			this.intervalometer.advanceBracket();
		} else {
			this.intervalometer.startShot(false, 0);
		}
	}

	public final void onTick(long millisUntilFinished) {
		if (this.intervalometer.mode != Intervalometer.BRACKETING_MODE) {
			this.intervalometer.display.setTimer(millisUntilFinished);
		}
	}
}
