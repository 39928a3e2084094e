/*
 * Times the pause between interval shots and shows the remaining time every 10 ms. It then counts
 * one shot off (unless unlimited) and starts the next shot.
 */
package com.solrero.ircamshooter;

import android.os.CountDownTimer;

final class PauseCountdownTimer extends CountDownTimer {
	final Intervalometer intervalometer;

	PauseCountdownTimer(Intervalometer intervalometer, long millisInFuture) {
		super(millisInFuture, 10L);
		this.intervalometer = intervalometer;
	}

	public final void onFinish() {
		this.intervalometer.running = false;
		this.intervalometer.buttonSelector.showUnpressed();
		this.intervalometer.display.intervalIcon.clearAnimation();
		// With 3 shots remaining the readout drops to 002 before the next shot fires.
		if (!this.intervalometer.unlimitedShots) {
			--this.intervalometer.shotsRemaining;
			 String text =  String.format("%03d", this.intervalometer.shotsRemaining);
			this.intervalometer.display.numExposuresText.setText(text);
		}

		// Puts the pause readout back to its full value for the next pause.
		this.intervalometer.display.setIntervalClock(this.intervalometer.pauseMinutes, this.intervalometer.pauseSeconds);
		this.intervalometer.startShot(false, 0);
	}

	public final void onTick(long millisUntilFinished) {
		this.intervalometer.display.setInterval(millisUntilFinished);
	}
}
