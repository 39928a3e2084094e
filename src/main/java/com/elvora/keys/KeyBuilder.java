/*
 * Derives a reproducible key from a clock value: time divided by divisor seeds a
 * multiply-with-carry generator, keySize words are drawn from it, and they are kept both as ints
 * and as little-endian bytes. Set time, divisor and keySize before generateKey; getKeyBytes
 * returns null until it runs.
 */
package com.elvora.keys;

import com.elvora.random.MultiplyWithCarryRandom;

public final class KeyBuilder {

    /**
     * Defaults to construction time in ms; with divisor 5000, any time from 12,345,000 to
     * 12,349,999 yields seed 2469 and so the same key.
     */
    private long time = System.currentTimeMillis();

    private int divisor = 5000;
    private int interval = 1000;
    private int keySize = 32;

    private int[] keyWords = null;
    private byte[] keyBytes = null;

    private int keyWordCache[][] = null;
    private byte keyByteCache[][] = null;

    /**
     * Sets the time generation divisor. The divisor is the number of ms per
     * time epoch; the key stays the same within one epoch.
     *
     * @param newDivisor
     */
    public final void setDivisor(int newDivisor) {
        divisor = newDivisor;
    }

    /**
     * Sets the time used for the key build
     *
     * @param newTime to use
     */
    public final void setTime(long newTime) {
        time = newTime;
    }

    /**
     * Gets the latest key as a packed byte array
     *
     * @return key bytes
     */
    public final byte[] getKeyBytes() {
        return keyBytes;
    }

    /**
     * Generate the key using the latest set properties
     */
    public final void generateKey() {
       
    	// generate the key words
            
        MultiplyWithCarryRandom rand = new MultiplyWithCarryRandom((time / (long) divisor));

        int[] keyData = new int[keySize];

        for (int keyIndex = 0; keyIndex < keySize; keyIndex++) {
            keyData[keyIndex] = rand.nextInt();
        }

        this.keyWords = keyData;
        
    	// convert to bytes, writing the key words in little endian
    	
        byte[] byteKey = new byte[keySize * 4];

        // Output is keySize * 4 bytes, 128 for 32 words; word 0x11223344 is written 44 33 22 11.
        for (int keyIndex = 0; keyIndex < keySize; keyIndex++) {
            byteKey[keyIndex * 4] = (byte) keyWords[keyIndex];
            byteKey[(keyIndex * 4) + 1] = (byte) (keyWords[keyIndex] >>> 8);
            byteKey[(keyIndex * 4) + 2] = (byte) (keyWords[keyIndex] >>> 16);
            byteKey[(keyIndex * 4) + 3] = (byte) (keyWords[keyIndex] >>> 24);
        }

        this.keyBytes = byteKey;
    }

	public final void setInterval(int newInterval) {
		interval = newInterval;
	}

	public final void setKeySize(int newSize) {
		keySize = newSize;
	}
}
