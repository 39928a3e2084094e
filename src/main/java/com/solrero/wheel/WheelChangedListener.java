/*
 * Callback a WheelView invokes after its selected item has changed.
 */
package com.solrero.wheel;

/**
 * Told each time a WheelView's current item changes.
 */
public interface WheelChangedListener {
    void onChanged();
}
