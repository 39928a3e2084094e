/*
 * Declares a public interface with no methods or constants.
 */
package com.solrero.ircamshooter;

public interface SettingsContract {
}
