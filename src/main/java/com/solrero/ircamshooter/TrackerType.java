package com.solrero.ircamshooter;

/**
 * SOLRERO_TRACKER is the only value.
 */
public enum TrackerType {
   SOLRERO_TRACKER
}
