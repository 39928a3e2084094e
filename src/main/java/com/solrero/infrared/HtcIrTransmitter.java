/*
 * Drives a CIRControl object whose callbacks go to an HtcMessageHandler on the main looper.
 * transmit does not send on the caller's thread. It posts an HtcTransmitTask carrying the carrier
 * frequency and primary timing table, so the send runs later on the main thread. start and stop
 * pass straight to CIRControl, and isStarted reports its state.
 */
package com.solrero.infrared;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.htc.circontrol.CIRControl;
import com.solrero.analytics.IrTimingTables;

public final class HtcIrTransmitter extends IrTransmitter {
    private Context context = null;
    CIRControl cirControl = null;
    /**
     * This is a field initializer, so it runs before the constructor body and the handler exists
     * when CIRControl is created with it.
     */
    Handler handler = new HtcMessageHandler(this, Looper.getMainLooper());

    public HtcIrTransmitter(Context context_) {
        super(context_);
        this.context = context_;
        cirControl = new CIRControl(context_, handler);
    }

    @Override
    public final void transmit(int function) {
        if (cirControl == null)
            throw IrTransmitter.<RuntimeException>sneakyThrow(new Exception());
        handler.post(new HtcTransmitTask(this, IrTimingTables.getCarrierFrequency(function), IrTimingTables.getPrimaryTable(function)));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean hasEmitter() {
        // From KitKat on, presence comes from the platform feature flag rather than from
        // CIRControl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        else
            return cirControl != null ? true : false;
    }

    @Override
    public final void start() {
        if (cirControl != null)
            cirControl.start();
    }

    @Override
    public final void stop() {
        if (cirControl != null)
            cirControl.stop();
    }

    @Override
    public final boolean isStarted() {
        return cirControl != null ? cirControl.isStarted() : false;
    }
}
