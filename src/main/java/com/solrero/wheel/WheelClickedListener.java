/*
 * Callback a WheelView invokes for a tap, passing wheel and index.
 */
package com.solrero.wheel;

/**
 * Told when an item of a WheelView is tapped, with that item's index.
 */
public interface WheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
