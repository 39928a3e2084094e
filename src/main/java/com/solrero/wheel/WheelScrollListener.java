/*
 * Callback pair marking the start and end of each wheel movement.
 */
package com.solrero.wheel;

/**
 * Told when a WheelView starts moving under a drag or fling and when it comes to rest.
 */
public interface WheelScrollListener {
    void onScrollStarted();

    void onScrollFinished();
}
