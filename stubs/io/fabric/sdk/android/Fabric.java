/*
 * Only the first call logs; later calls ignore their context and kits.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric's entry point (io.fabric.sdk:fabric): with(Context, kits) sets Fabric up
 * once, as the SDK does, and later calls return that same instance. Nothing is reported anywhere;
 * the set-up is logged under the tag "Fabric".
 */
public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Log.i("Fabric", "initialized for " + context.getPackageName() + " with " + kits.length + " kit(s)");
        }
        return singleton;
    }
}
