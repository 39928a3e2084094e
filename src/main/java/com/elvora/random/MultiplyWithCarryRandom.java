/*
 * Each nextInt multiplies the low 32 bits of the state by a fixed multiplier, adds the high 32
 * bits as carry, and returns the new low 32 bits.
 */
package com.elvora.random;

public final class MultiplyWithCarryRandom {

    private final long multiplier;
    private long state;

    public MultiplyWithCarryRandom(long shift) {
        multiplier = 4294957665L; // multiplier for multiply-with-carry
        state = shift;
    }

    public final int nextInt() {
        state = multiplier * (state & 0xFFFFFFFFL) + (state >>> 32);
        return (int) state;
    }
}
