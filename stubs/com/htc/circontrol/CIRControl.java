/*
 * Commands go out only between start and stop. Before start or after stop, irManager is null, yet
 * each call still gets a fresh id and an ERR_IO_ERROR message.
 */
package com.htc.circontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

/**
 * Stand-in for the HTC IR SDK's CIRControl. It hands each command on to the platform's
 * ConsumerIrManager: the frame, in carrier periods, becomes microseconds (period = 1e6 / frequency
 * µs) and is sent once per repeat. The result goes to the handler given at construction as a
 * MSG_RET_TRANSMIT_IR message, arg1 ERR_NONE or ERR_IO_ERROR, the command's id under
 * KEY_RESULT_ID.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CIRControl {
    public static final int MSG_RET_TRANSMIT_IR = 2;
    public static final int ERR_NONE = 0;
    public static final int ERR_IO_ERROR = 1;
    public static final String KEY_RESULT_ID = "RID";

    private final Context context;
    private final Handler handler;
    private ConsumerIrManager irManager;
    private boolean started = false;

    public CIRControl(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        started = true;
    }

    public void stop() {
        irManager = null;
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Sends at once, so no earlier command is ever pending and dropPending changes nothing.
     */
    public UUID transmitIRCmd(HtcIrData data, boolean dropPending) {
        UUID id = UUID.randomUUID();
        int result = ERR_IO_ERROR;
        if (irManager != null && irManager.hasIrEmitter()) {
            int[] frame = data.getFrame();
            int[] pattern = new int[frame.length];
            for (int n = 0; n < frame.length; n++)
                pattern[n] = (int) Math.round(frame[n] * data.getPeriod());
            for (int n = 0; n < data.getRepeatCount(); n++)
                irManager.transmit(data.getFrequency(), pattern);
            result = ERR_NONE;
        }
        Message message = handler.obtainMessage(MSG_RET_TRANSMIT_IR, result, 0);
        message.getData().putSerializable(KEY_RESULT_ID, id);
        message.sendToTarget();
        return id;
    }
}
