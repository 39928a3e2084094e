/*
 * Worked example: at 40000 Hz getPeriod gives 25.0 µs, so a frame entry of 10 periods becomes 250
 * µs.
 */
package com.htc.htcircontrol;

/**
 * Stand-in for the HTC IR SDK's HtcIrData: one IR command as a repeat count, a carrier frequency
 * in Hz and a frame of alternating on/off lengths counted in carrier periods (HtcTransmitTask
 * passes IrTimingTables' primary table, which is in periods). Invalid values are refused with
 * IllegalArgumentException, as in the SDK.
 */
public class HtcIrData {
    private final int repeatCount;
    private final int frequency;
    private final int[] frame;

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
        if (repeatCount < 1 || frequency <= 0 || frame == null || frame.length == 0)
            throw new IllegalArgumentException("repeatCount " + repeatCount + ", frequency " + frequency);
        this.repeatCount = repeatCount;
        this.frequency = frequency;
        this.frame = frame.clone();
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getFrame() {
        return frame.clone();
    }

    /**
     * One carrier period in microseconds.
     */
    public double getPeriod() {
        return 1000000.0 / frequency;
    }
}
