/*
 * Encrypts a byte buffer with a 128-bit key using 32 rounds of a TEA/XTEA-style Feistel mix.
 * encrypt checks its arguments. loadKey turns the first 16 key bytes into four little-endian
 * words. packBytes packs the plaintext big-endian into an int array behind a leading length word.
 * encryptBlocks scrambles each pair of words in place, and unpackBytes turns the whole array,
 * length word included, back into bytes. The key array is instance state shared by every call on
 * the instance.
 */
package com.elvora.crypto;

/**
 * Lightweight XTEA-style block cipher implementation.
 *
 */
public class XteaCipher {

    /**
     * Four key words, replaced by loadKey on each non-null key and read by encryptBlocks in every
     * round.
     */
    private int[] key = new int[4];               // automatically init'd to 0s

    /**
     * Simple method to unpack a 128bit key from bytes into the array of 4-ints.
     * Only the first 16 raw key bytes are used.
     */
    private void loadKey(byte[] k) {
        if (k != null) {
            key = new int[4]; // reset to 0's

            // Each word takes four bytes, least significant first: bytes 01 02 03 04 give
            // 0x04030201. ij runs 0 to 15, so k needs at least 16 bytes, which encrypt checks
            // beforehand.
            for (int i = 0, ij = 0; i < 4; i++) {
                key[i] = (k[ij++] & 0xff);          // & 0xff does unsigned byte -> int
                key[i] = key[i] | ((k[ij++] & 0xff) << 8);
                key[i] = key[i] | ((k[ij++] & 0xff) << 16);
                key[i] = key[i] | ((k[ij++] & 0xff) << 24);
            }
        }
    }

    /**
     * High-performance byte-array to int-array conversion (unsigned).
     *
     * Bytes are packed big-endian into the 32-bit words of the output,
     * starting at index 1. Given a byte-array of length L, the output must
     * hold at least (L / 4) + 1 words.
     *
    */
    private static void packBytes(byte[] in, int[] out) {
        assert ((in.length / 4) + 1) <= out.length;

        // Starts at 1 and out[0] is never written here, leaving it for the caller's length word.
        int outIndex = 1; // next 32-bit word index to put input byte into

        int shiftBits = 24; // used to shift / align each input byte

        if (outIndex < out.length) {
            out[outIndex] = 0; // empty input leaves only the length word
        }

        // next input byte to put in output 32-bit word
        for (int inIndex = 0; inIndex < in.length; inIndex++) {
            // shiftBits steps 24, 16, 8, 0, so the first byte of each group of four lands in the
            // top byte of its word.
            out[outIndex] |= ((in[inIndex] & 0xFF) << shiftBits);  // & 0xFF required for unsigned byte -> int conversion

            if (shiftBits == 0) {
                shiftBits = 24;

                // Guarded because the last input byte may complete the last word; unfilled bytes
                // of a short final group stay zero, which pads the block.
                if (++outIndex < out.length) {
                    out[outIndex] = 0; // reset next 32-bit word in advance
                }
            } else {
                shiftBits -= 8; // move to next m-s byte
            }
        }
    }

    /**
     *  Encrypts the data in place, two 32-bit words at a time. We expect the following constraints upfront:
     *    (1) data to be encrypted starts at index position 1 (and not 0) of the array.
     *    (2) data-block will be an even number of 32-bit words (so length is odd)
     *    (3) the first element of data holds the original byte length
     */
    private void encryptBlocks(int[] data) {
        // The length word plus an even count of data words gives an odd total, so every i from 1
        // has a partner at i + 1.
        assert data.length % 2 == 1;

        // we start processing at index 1 because the
        // first element is the byte-length
        for (int i = 1; i < data.length; /* inside loop */ ) {
            int f = 32;
            int v0 = data[i];       // can be any of the "i" elements
            int v1 = data[i + 1]; // need (i+1)st element (for pairs)
            int sum = 0, delta = 0x9e3779b9;

            // 32 rounds; sum grows by delta before each round, and v1's update uses the v0 just
            // changed in the same round.
            while (f-- > 0) {
                sum += delta;
                v0 += (((v1 << 4) + key[0]) ^ v1) + ((v1 >>> 5) ^ sum) + key[1];
                v1 += (((v0 << 4) + key[2]) ^ v0) + ((v0 >>> 5) ^ sum) + key[3];
            }

            data[i] = v0;
            data[i + 1] = v1;

            i += 2; // move ahead two indexes for next pair
        }
    }

    /**
     * High-performance int-array to byte-array conversion (unsigned).
     *
     * Used to convert internal integer-based working data to the final,
     * expected byte-array form of trueLen bytes, big-endian per word.
     */
    private static byte[] unpackBytes(int[] in, int trueLen) {
        assert trueLen <= (0 + in.length) * 4;

        byte[] out = new byte[trueLen];

        int inIndex = 0;  // index to 32-bit integer word to place in output
        int shiftBits = 0; // used to shift 32-bit integer to front

        for (int outIndex = 0; outIndex < out.length; ) {
            // shiftBits 0 to 3 selects bytes from most to least significant, matching the
            // big-endian order packBytes used.
            out[outIndex] = (byte) ((in[inIndex] >> ((3 - shiftBits) * 8)) & 0xFF); // & 0xFF provides unsigned conversion

            shiftBits++;

            if (shiftBits == 4) {
                inIndex++;
                shiftBits = 0;
            }

            outIndex++;
        }

        return out;
    }

    /**
     * Encrypt using the 128-bit key algorithm
     *
     * @param buffer The data to be encrypted
     * @param keyValue The encryption key
     * @return the encrypted data, including the length word
     */
    public final byte[] encrypt(byte[] buffer, byte[] keyValue) {
    	byte[] encryptedBuffer;
    	
        if (keyValue == null) {
            throw new RuntimeException("Invalid key: Key was null");
        } else if (keyValue.length < 16) {
            throw new RuntimeException("Invalid key: Length was less than 16 bytes");
        }

        if (buffer == null) {
            throw new RuntimeException("No data to encrypt!");
        }

        loadKey(keyValue);
        
        // Count of 8-byte blocks, rounded up: 10 bytes give 1 + 1 = 2 blocks, so data holds 5
        // words and the result is 20 bytes.
        int dataLength = (buffer.length / 8) + (buffer.length % 8 == 0 ? 0 : 1);
        int data[] = new int[2 * dataLength + 1]; // +1 to hold data length

        // The plaintext length goes in unencrypted, since encryptBlocks starts at index 1; it
        // appears as the first four result bytes, big-endian.
        data[0] = buffer.length;

        packBytes(buffer, data);
        encryptBlocks(data);

        // trueLen covers every word, so the output always has 4 bytes per word, padding included,
        // rather than the plaintext length.
        encryptedBuffer = unpackBytes(data, 4 * data.length);
        
        return encryptedBuffer;
    }
}
