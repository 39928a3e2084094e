package com.solrero.host;

import com.solrero.ircamshooter.IRIntervalometerActivity;
import com.solrero.ircamshooter.ShutterController;

import org.robolectric.util.ReflectionHelpers;

/** Static state that outlives a test in the host, cleared before each test. */
public final class HostState {
    private HostState() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(ShutterController.class, "instance", null);
        ReflectionHelpers.setStaticField(IRIntervalometerActivity.class, "builtinIr", null);
        ReflectionHelpers.setStaticField(com.google.android.gms.analytics.f.class, "instance", null);
        IrEmitterShadow.sent.clear();
    }
}
