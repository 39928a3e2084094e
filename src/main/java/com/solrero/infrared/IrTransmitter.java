/*
 * Base class for the device-specific IR senders, plus the factory that picks one. create chooses a
 * subclass from Build.MANUFACTURER and the SDK level, then falls back to the ConsumerIrManager
 * wrappers. It returns null below KitKat when no manufacturer branch applies. Callers drive a
 * transmitter through start, transmit with a function index, and stop. A subclass reports an
 * unavailable path by throwing an unchecked plain Exception through sneakyThrow.
 */
package com.solrero.infrared;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

public abstract class IrTransmitter {
    /**
     * This field is static and is overwritten by create and by every constructor, so it holds the
     * last context passed to any transmitter.
     */
    protected static Context appContext;

    public IrTransmitter(Context context_) {
        appContext = context_;
    }

    public static IrTransmitter create(Context context_) {
        IrTransmitter transmitter;

        appContext = context_;
        transmitter = null;

        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
            final List<ApplicationInfo> packages = appContext.getPackageManager().getInstalledApplications(0);
            boolean foundHtcModule = false;
            Iterator<ApplicationInfo> iter = packages.iterator();
            // The loop stops at the first matching package. If none matches, transmitter stays
            // null and the fallback below decides.
            while(iter.hasNext() && foundHtcModule == false) {
                if(iter.next().packageName.equals("com.htc.cirmodule"))
                    foundHtcModule = true;
            }
            if(foundHtcModule == true)
                transmitter = new HtcIrTransmitter(appContext);
        }

        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
            transmitter = new LgIrTransmitter(appContext);
        }

        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")) {
            if(android.os.Build.VERSION.SDK_INT >= 21)
                transmitter = new ConsumerIrTransmitter(appContext);
            else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Between KitKat and API 21, the part of the release string after the last dot
                // decides. For example, 4.4.2 gives 2, which is below 3, so the legacy class is
                // used, while 4.4.4 gives 4. With no dot the whole string is parsed, and a
                // non-numeric value throws NumberFormatException.
                int dot = android.os.Build.VERSION.RELEASE.lastIndexOf(".");
                if(Integer.valueOf(android.os.Build.VERSION.RELEASE.substring(dot + 1)) >= 3)
                    transmitter = new ConsumerIrTransmitter(appContext);
                else
                    transmitter = new LegacyConsumerIrTransmitter(appContext);
            }
            else
                transmitter = new SamsungIrdaTransmitter(appContext);
        }

        // This block is reached when no manufacturer branch set a transmitter. Below KitKat, the
        // result stays null.
        if (transmitter == null) {
            if (android.os.Build.VERSION.SDK_INT >= 21)
                transmitter = new ConsumerIrTransmitter(appContext);
            else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                transmitter = new LegacyConsumerIrTransmitter(appContext);
        }

        return transmitter;
    }

    public abstract void transmit(int function);

    public abstract boolean hasEmitter();
    public abstract void start();
    public abstract void stop();
    public abstract boolean isStarted();

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
