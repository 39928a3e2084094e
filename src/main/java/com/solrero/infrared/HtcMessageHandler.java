/*
 * Handler bound to the given looper that keeps a reference to its transmitter and hands every
 * message to the default Handler behaviour.
 */
package com.solrero.infrared;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class HtcMessageHandler extends Handler {
    final HtcIrTransmitter transmitter;

    HtcMessageHandler(HtcIrTransmitter transmitter_, Looper looper_) {
        super(looper_);
        this.transmitter = transmitter_;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
