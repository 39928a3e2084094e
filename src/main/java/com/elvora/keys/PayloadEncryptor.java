/*
 * Generates a key from the current clock with KeyBuilder, using this class's defaults, then
 * encrypts those key bytes with XteaCipher.
 */
package com.elvora.keys;

import com.elvora.crypto.XteaCipher;

/**
 * Builds a time-based key and encrypts it with the cipher.
 *
 */
public final class PayloadEncryptor {

    private int divisor = 5000;
    private int interval = 1000;
    private int keySize = 32;

    /**
	 * Encrypts a freshly generated time-based key, using the given bytes as the cipher key
	 * 
	 * @param data is used as the cipher key
	 * 
	 * @return a byte[] array of the encrypted key, or an empty array on failure
	 */
    public final byte[] encrypt(final byte []data) {
    	
        KeyBuilder builder = new KeyBuilder();
        
        // Initialize the key builder
        builder.setTime(System.currentTimeMillis());
        builder.setDivisor(divisor);
        builder.setInterval(interval);
        builder.setKeySize(keySize);
        builder.generateKey();

        XteaCipher cipher = new XteaCipher();

        byte[] encData;

        try {
            // The generated key bytes are the plaintext and data is the cipher key, so data needs
            // at least 16 bytes; a null or shorter data makes the cipher throw, and the catch
            // returns an empty array instead.
            encData = cipher.encrypt(builder.getKeyBytes(), data);
        } catch(Exception e) {
        	e.printStackTrace();  
            encData = new byte[0];
        }
        return encData;
    }

}
