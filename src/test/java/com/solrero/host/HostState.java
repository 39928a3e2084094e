/*
 * Single reset point called from each test's setUp: it nulls static fields by name through
 * reflection, turns on Google Analytics dry run and empties IrEmitterShadow's record.
 */
package com.solrero.host;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.solrero.ircamshooter.IRIntervalometerActivity;
import com.solrero.ircamshooter.ShutterController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Static state that outlives a test in the host, cleared before each test. */
public final class HostState {
    private HostState() {
    }

    public static void reset() {
        // The fields are set by name, so renaming instance or builtinIr makes this fail only at
        // run time; nulling them keeps one test's objects out of the next.
        ReflectionHelpers.setStaticField(ShutterController.class, "instance", null);
        ReflectionHelpers.setStaticField(IRIntervalometerActivity.class, "builtinIr", null);
        // Google Analytics only logs its hits in the host and sends nothing.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        IrEmitterShadow.sent.clear();
    }
}
