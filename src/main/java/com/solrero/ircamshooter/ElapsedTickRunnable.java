/*
 * Updates the elapsed-time readout from the intervalometer's startTime and reposts itself every 10
 * ms until stopTicking removes the pending run.
 */
package com.solrero.ircamshooter;

import android.os.SystemClock;

final class ElapsedTickRunnable implements Runnable {
	final Intervalometer intervalometer;

	ElapsedTickRunnable(Intervalometer intervalometer) {
		this.intervalometer = intervalometer;
	}

	public final void run() {
		long start = this.intervalometer.startTime;
		long elapsed = SystemClock.uptimeMillis() - start;
		this.intervalometer.display.setTimer(elapsed);
		this.intervalometer.handler.postDelayed(this.intervalometer.tickRunnable, 10L);
	}
}
