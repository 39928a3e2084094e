package com.solrero.infrared;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;
import com.solrero.analytics.IrTimingTables;

public final class LgIrTransmitter extends IrTransmitter {
    private Context context = null;
    private IRBlaster blaster = null;
    /**
     * Set by LgIrBlasterCallback once the blaster reports ready and cleared by stop(). transmit
     * throws until then.
     */
    boolean ready = false;
    public IRBlasterCallback callback = new LgIrBlasterCallback(this);

    public LgIrTransmitter(Context context_) {
        super(context_);
        this.context = context_;
        blaster = null;
        // blaster stays null when the SDK is unsupported, which makes transmit throw and isStarted
        // return false.
        if(IRBlaster.isSdkSupported(this.context))
            blaster = IRBlaster.getIRBlaster(context, callback);
    }

    @Override
    public final void transmit(int function) {
        if ((blaster == null) || (!ready))
            throw IrTransmitter.<RuntimeException>sneakyThrow(new Exception());

        blaster.sendIRPattern(IrTimingTables.getCarrierFrequency(function), IrTimingTables.getSecondaryTable(function));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean hasEmitter() {
        // A blaster counts as an emitter even before it reports ready.
        if (blaster != null)
            return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        return false;
    }

    @Override
    public final void start() {
        // After stop() a new blaster is taken; it reports ready again before transmit works.
        if ((blaster == null) && IRBlaster.isSdkSupported(this.context))
            blaster = IRBlaster.getIRBlaster(context, callback);
    }

    @Override
    public final void stop() {
        // Stops any output before closing. The closed blaster is dropped, so isStarted reports
        // false and transmit throws until start() takes a new one.
        if (blaster != null) {
            blaster.stopIR();
            blaster.close();
            blaster = null;
            ready = false;
        }
    }

    @Override
    public final boolean isStarted() {
        return blaster != null ? true : false;
    }
}
