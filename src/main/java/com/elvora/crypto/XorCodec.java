package com.elvora.crypto;

/**
 * These methods provide a convenient method of performing an XOR encryption and decryption
 */

public final class XorCodec {
    
	// This private field contains the key length for the default key used for the XOR
	private static final int XOR_PERIOD = 56; 
	
	// This is the default key used for the XOR; it is 56 characters long
	private static final String DEFAULT_KEY = "\u0001" + 
												"7954ndsfjkhaklfdjkl4e798\t" +
												"4 .\"~154f\njhfkhg87498htQQ" +
												"42293"; 
	
	/**
	 * Process the encoding and decoding operations using the XOR key algorithm
	 * 
	 * @param buffer is the input that will have the active operation performed on it
	 * 
	 * @return an output array of bytes that represent the input with the active operation performed on it.
	 */
	public static byte[] xor(final byte[] buffer)
	{
		
		byte[] encodedBuffer = new byte[buffer.length]; // local variable to hold encoded data

		int keyIndex;  // keyIndex stores the value of key index.
		// This index is set up to start at XOR_PERIOD / 3 within the key.

		keyIndex = XOR_PERIOD / 3;

		    // Process the passed in data
			for (int index = 0; index < buffer.length; index++, keyIndex++) {
				
				encodedBuffer[index] = (byte) (buffer[index] ^ (byte)DEFAULT_KEY.charAt(keyIndex % XOR_PERIOD));
				
			} // end for loop
			
			return encodedBuffer;
		    
	} // end xor() method

} // end class
