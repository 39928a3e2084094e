/*
 * Applies a delay picked on the timer wheel: a nonzero time is stored and shown, while minutes of
 * -1 or a zero time release the toggle and hide the timer icon.
 */
package com.solrero.ircamshooter;

final class TimerWheelListener implements ValueSelectionListener {
	final IRIntervalometerActivity activity;

	TimerWheelListener(IRIntervalometerActivity activity) {
		this.activity = activity;
	}

	public final void onValueSelected(int minutes, int seconds, int count, int hundredths) {
		if (minutes != -1 && (minutes != 0 || seconds != 0)) {
			this.activity.intervalometer.delayMinutes = minutes;
			this.activity.intervalometer.delaySeconds = seconds;
			this.activity.display.setTimerIconVisible(true);
			this.activity.display.setTimerClock(minutes, seconds);
		} else {
			((ButtonSelector) this.activity.findViewById(R.id.Toggle_Timer)).showUnpressed();
			this.activity.display.setTimerIconVisible(false);
		}
	}
}
