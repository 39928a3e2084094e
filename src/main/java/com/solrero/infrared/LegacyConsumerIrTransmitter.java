/*
 * Same ConsumerIrManager wrapper as ConsumerIrTransmitter, except that transmit sends the primary
 * timing table instead of the secondary one. create picks it for KitKat-level devices. The service
 * is looked up once in the constructor, and start and stop do nothing.
 */
package com.solrero.infrared;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.solrero.analytics.IrTimingTables;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class LegacyConsumerIrTransmitter extends IrTransmitter {
    private android.hardware.ConsumerIrManager consumerIr = null;

    public LegacyConsumerIrTransmitter(Context context_) {
        super(context_);
        consumerIr = (ConsumerIrManager) context_.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    @Override
    public final void transmit(int function) {
        if(consumerIr == null)
            throw IrTransmitter.<RuntimeException>sneakyThrow(new Exception());
        consumerIr.transmit(IrTimingTables.getCarrierFrequency(function), IrTimingTables.getPrimaryTable(function));
    }

    @Override
    public final boolean hasEmitter() {
        return consumerIr != null ? consumerIr.hasIrEmitter() : false;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isStarted() {
        // True whenever the service object exists, even if hasEmitter would report no hardware.
        return consumerIr != null ? true : false;
    }
}
