/*
 * Hashes text with SHA-1 or SHA-256 and returns the digest as an uppercase hexadecimal string.
 * Each of the three static methods repeats the same steps: get a MessageDigest, encode the input
 * with the platform default charset, digest it, and format the bytes as hex. The boolean overload
 * hashes the text "true" or "false".
 */
package eu.galrilia.hckosice.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {

	// Calculate SHA-1
	public static String sha1(String unHashedText) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		messageDigest.reset();
		// String.getBytes() with no argument uses the platform default charset, so text outside
		// ASCII can hash differently on devices with different defaults.
		byte[] unHashedTextBytes = unHashedText.getBytes();
		byte[] byteData = messageDigest.digest(unHashedTextBytes);
		// BigInteger(1, ...) reads the bytes as a positive number. The width of twice the byte
		// count pads leading zero bytes back in, so SHA-1's 20 bytes always give 40 characters.
		String hashed = String.format("%0" + (byteData.length * 2) + 'X',
				new BigInteger(1, byteData));
		return hashed;
	}

	// Calculate SHA-256
	public static String sha256(String unHashedText) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		messageDigest.reset();
		byte[] unHashedTextBytes = unHashedText.getBytes();
		byte[] byteData = messageDigest.digest(unHashedTextBytes);
		// Same formatting as sha1, but SHA-256 gives 32 bytes, so the result is always 64
		// characters.
		String hashed = String.format("%0" + (byteData.length * 2) + 'X',
				new BigInteger(1, byteData));
		return hashed;
	}
	public static String sha1(boolean stripka) {
		// The digest covers the literal text "true" or "false".
		String booleanToString = Boolean.toString(stripka);
		
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		messageDigest.reset();
		byte[] unHashedTextBytes = booleanToString.getBytes();
		byte[] byteData = messageDigest.digest(unHashedTextBytes);
		String hashed = String.format("%0" + (byteData.length * 2) + 'X',
				new BigInteger(1, byteData));
		return hashed;
	}

}
