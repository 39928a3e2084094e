/*
 * Sends IR through a system service named irda, found by name and called by reflection. The
 * constructor looks up the service and its write_irsend(String) method once. transmit passes a
 * function's timing string to that method. A missing method or any error while invoking it becomes
 * an unchecked plain Exception.
 */
package com.solrero.infrared;

import android.content.Context;

import com.solrero.analytics.IrTimingTables;

import java.lang.reflect.Method;

public final class SamsungIrdaTransmitter extends IrTransmitter {
    private Context context = null;
    private Object irdaService = null;
    private Method writeMethod = null;

    public SamsungIrdaTransmitter(Context context_) {
        super(context_);
        this.context = context_;
        irdaService = this.context.getSystemService("irda");
        if (irdaService != null) {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = String.class;

            writeMethod = null;
            try {
                // Any lookup failure leaves writeMethod null. That makes transmit throw and makes
                // hasEmitter and isStarted report false.
                writeMethod = irdaService.getClass().getMethod("write_irsend", parameterTypes);
            } catch (Exception e) {
                writeMethod = null;
            }
        }
    }

    @Override
    public final void transmit(int function) {
        if (writeMethod == null)
            throw IrTransmitter.<RuntimeException>sneakyThrow(new Exception());

        try {
            writeMethod.invoke(irdaService, IrTimingTables.getTimingString(function));
        } catch (Exception e) {
            throw IrTransmitter.<RuntimeException>sneakyThrow(new Exception());
        }
    }

    @Override
    public final boolean hasEmitter() {
        boolean hasEmitter_ = true;
        if (writeMethod != null) {
            try {
                // Presence is probed by actually sending the timing string for function 0. Any
                // exception from that call counts as no emitter.
                writeMethod.invoke(irdaService, IrTimingTables.getTimingString(0));
            } catch (Exception e) {
                hasEmitter_ = false;
            }
        } else {
            hasEmitter_ = false;
        }
        return hasEmitter_;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isStarted() {
        return writeMethod != null ? true : false;
    }
}
