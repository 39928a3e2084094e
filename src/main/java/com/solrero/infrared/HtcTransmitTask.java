/*
 * Runnable posted by HtcIrTransmitter that, when run, builds one HtcIrData from the frequency and
 * pattern captured at construction and sends it through the transmitter's CIRControl.
 */
package com.solrero.infrared;

import com.htc.htcircontrol.HtcIrData;

final class HtcTransmitTask implements Runnable {
    final HtcIrTransmitter transmitter;
    private int[] pattern;
    private int frequency;


    public HtcTransmitTask(HtcIrTransmitter transmitter_,
                           int freq_, int[] pattern_) {
        this.transmitter = transmitter_;
        this.frequency = freq_;
        this.pattern = pattern_;
    }

    @Override
    public final void run() {
        try {
            HtcIrData data = new HtcIrData(/*numRepeat*/1, frequency, pattern);

            boolean bypassPresend = false;

            // cirControl is read when the task runs, not when it is posted, so the send uses
            // whatever instance the transmitter holds at that moment.
            transmitter.cirControl.transmitIRCmd(data, bypassPresend);
        } catch (IllegalArgumentException e) {
            throw e;
        }

    }
}
