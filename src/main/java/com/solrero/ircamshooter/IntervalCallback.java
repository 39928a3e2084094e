/*
 * Receives the wait in seconds, the shot count and the interval from the time dialog.
 */
package com.solrero.ircamshooter;

public abstract interface IntervalCallback {
	public abstract void onIntervalSet(long delaySeconds, long shotCount,
			int intervalMinutes, int intervalSeconds);
}
