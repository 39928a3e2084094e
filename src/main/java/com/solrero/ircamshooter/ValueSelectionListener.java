/*
 * Result callback of a WheelDialog; cancel reports -1 for the first three values.
 */
package com.solrero.ircamshooter;

public interface ValueSelectionListener
{
	public void onValueSelected(int minutes, int seconds, int count, int hundredths);
}
