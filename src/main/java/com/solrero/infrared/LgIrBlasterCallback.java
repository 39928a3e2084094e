/*
 * Receives blaster events for LgIrTransmitter. Only the ready event has an effect: it sets the
 * transmitter's ready flag, which transmit checks. Failure, learning and device-id events are
 * ignored.
 */
package com.solrero.infrared;

import com.lge.hardware.IRBlaster.IRBlasterCallback;

final class LgIrBlasterCallback implements IRBlasterCallback {
    final LgIrTransmitter transmitter;

    LgIrBlasterCallback(LgIrTransmitter transmitter_) {
        this.transmitter = transmitter_;
    }

    @Override
    public final void failure(int errorCode) {
    }

    @Override
    public final void learnIRCompleted(int status) {
    }

    @Override
    public final void newDeviceId(int deviceId) {
    }

    @Override
    public final void IRBlasterReady() {
        transmitter.ready = true;
    }
}
