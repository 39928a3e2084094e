/*
 * Robolectric shadow of ConsumerIrManager, used by the tests that list it in @Config. Construction
 * skips the system service, hasIrEmitter always answers true, and each transmit is appended to the
 * static sent list, which tests read and clear.
 */
package com.solrero.host;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the host a built-in IR emitter: the manager is created without the system service, and
 * each transmit is recorded.
 */
@Implements(ConsumerIrManager.class)
public class IrEmitterShadow {
    /** One recorded transmit: carrier frequency and pattern. */
    public static final class Sent {
        public final int frequency;
        public final int[] pattern;

        Sent(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    public static final List<Sent> sent = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // The pattern is cloned, so a caller reusing its array cannot alter what was recorded.
        sent.add(new Sent(carrierFrequency, pattern.clone()));
    }

    /**
     * Robolectric calls this between tests while the shadow is active; HostState also clears the
     * list for tests that do not load it.
     */
    @Resetter
    public static void reset() {
        sent.clear();
    }
}
