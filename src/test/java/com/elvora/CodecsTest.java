/*
 * Unit tests for the byte codecs and key tools. XorCodec must undo itself, and XteaCipher must
 * prefix a length word, pad to 8-byte blocks and depend on every key byte. KeyBuilder's key must
 * stay fixed within one time window, and PayloadEncryptor must return nothing for a 15-byte input.
 */
package com.elvora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.elvora.crypto.XorCodec;
import com.elvora.crypto.XteaCipher;
import com.elvora.keys.KeyBuilder;
import com.elvora.keys.PayloadEncryptor;

import org.junit.Test;

import java.util.Arrays;

public class CodecsTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] OTHER_KEY = "0123456789abcdeF".getBytes();

    @Test
    public void xorRoundTrips() {
        byte[] data = new byte[100];
        for (int n = 0; n < data.length; n++)
            data[n] = (byte) (n * 7);
        byte[] coded = XorCodec.xor(data);
        // Coding must change the data, and a second pass must restore it.
        assertFalse(Arrays.equals(data, coded));
        assertArrayEquals(data, XorCodec.xor(coded));
    }

    @Test
    public void xteaGivesLengthWordAndBlocks() {
        byte[] data = "shutter".getBytes();
        byte[] sealed = new XteaCipher().encrypt(data, KEY);
        // Seven bytes pad to one 8-byte block after a 4-byte big-endian length, here 0, 0, 0, 7.
        assertEquals(4 + 8, sealed.length);
        assertArrayEquals(new byte[] {0, 0, 0, 7}, Arrays.copyOf(sealed, 4));
        // The same data and key must give the same bytes, while a key differing only in the case
        // of its last letter must give different ones.
        assertArrayEquals(sealed, new XteaCipher().encrypt(data, KEY));
        assertFalse(Arrays.equals(sealed, new XteaCipher().encrypt(data, OTHER_KEY)));
        // Sixteen bytes already fill two blocks, so no extra padding block is expected.
        assertEquals(4 + 16, new XteaCipher().encrypt(new byte[16], KEY).length);
    }

    @Test
    public void xteaRefusesBadInput() {
        XteaCipher cipher = new XteaCipher();
        // A null key, a key one byte short of 16, and null data must each throw.
        assertThrows(RuntimeException.class, () -> cipher.encrypt(new byte[8], null));
        assertThrows(RuntimeException.class, () -> cipher.encrypt(new byte[8], new byte[15]));
        assertThrows(RuntimeException.class, () -> cipher.encrypt(null, KEY));
    }

    private static byte[] key(long time) {
        KeyBuilder builder = new KeyBuilder();
        builder.setDivisor(5000);
        builder.setTime(time);
        builder.generateKey();
        return builder.getKeyBytes();
    }

    @Test
    public void keyChangesWithEpoch() {
        assertEquals(128, key(10000).length);
        // 10000 / 5000 and 14999 / 5000 both give 2 in integer division while 15000 gives 3, so
        // only the last call must change the 128-byte key.
        assertArrayEquals(key(10000), key(14999));
        assertFalse(Arrays.equals(key(14999), key(15000)));
    }

    @Test
    public void payloadEncryptorNeedsFullKey() {
        // A 15-byte input yields an empty array rather than an exception; a 16-byte one yields 132
        // bytes, a 4-byte prefix and 128 more.
        assertEquals(0, new PayloadEncryptor().encrypt(new byte[15]).length);
        assertEquals(4 + 128, new PayloadEncryptor().encrypt(KEY).length);
    }
}
