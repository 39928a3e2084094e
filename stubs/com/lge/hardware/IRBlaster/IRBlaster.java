/*
 * getIRBlaster returns null unless isSdkSupported holds. IRBlasterReady arrives only after the
 * main looper runs the posted task, so the looper must be idled first. After close, sendIRPattern
 * calls failure(ERROR).
 */
package com.lge.hardware.IRBlaster;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the LG IR SDK's IRBlaster. It hands each pattern on to the platform's
 * ConsumerIrManager unchanged: LG's sendIRPattern takes the carrier in Hz and on/off lengths in
 * microseconds, as ConsumerIrManager.transmit does (LgIrTransmitter passes IrTimingTables'
 * secondary table, which is in microseconds). Once created it posts IRBlasterReady to its callback
 * on the main looper; a send without an emitter reports failure(ERROR) and returns ERROR.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class IRBlaster {
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;

    private ConsumerIrManager irManager;
    private final IRBlasterCallback callback;

    private IRBlaster(ConsumerIrManager irManager, IRBlasterCallback callback) {
        this.irManager = irManager;
        this.callback = callback;
    }

    private static ConsumerIrManager irManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return null;
        return (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    /**
     * Supported where the platform has an IR service with an emitter.
     */
    public static boolean isSdkSupported(Context context) {
        ConsumerIrManager manager = irManager(context);
        return manager != null && manager.hasIrEmitter();
    }

    public static IRBlaster getIRBlaster(Context context, final IRBlasterCallback callback) {
        if (!isSdkSupported(context))
            return null;
        IRBlaster blaster = new IRBlaster(irManager(context), callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.IRBlasterReady();
            }
        });
        return blaster;
    }

    public int sendIRPattern(int frequency, int[] pattern) {
        if (irManager == null) {
            callback.failure(ERROR);
            return ERROR;
        }
        irManager.transmit(frequency, pattern);
        return SUCCESS;
    }

    /**
     * ConsumerIrManager.transmit returns once the pattern is out, so nothing is left to stop; ERROR
     * after close.
     */
    public int stopIR() {
        return irManager != null ? SUCCESS : ERROR;
    }

    public void close() {
        irManager = null;
    }
}
