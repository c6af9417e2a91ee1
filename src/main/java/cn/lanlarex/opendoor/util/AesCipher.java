/*
 * AES helpers for door data. A static path hex-decodes text and decrypts it with PKCS5 padding,
 * and an instance method encrypts raw blocks without padding. Failures inside the cipher calls are
 * printed and turned into a null result instead of being thrown.
 */
package cn.lanlarex.opendoor.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	static boolean enabled;

	private static final Object ALGORITHM = "AES";

	private static byte[] decrypt(byte[] cipherText, String key) {
		byte[] clearText = null;
		try {
			byte[] keyBytes = keyBytes(key);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			clearText = cipher.doFinal(cipherText);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return clearText;
	}

	/**
	 * A non-empty key is used as its bytes in the platform default charset, so it must come to 16,
	 * 24 or 32 bytes, or init fails and decrypt returns null.
	 */
	private static byte[] keyBytes(String key) {
		byte[] keyBytes = null;
		if (key != null && key.length() > 0) {
			keyBytes = key.getBytes();
		} else {
			keyBytes = new byte[24];
		}
		return keyBytes;
	}

	public static byte[] hexToBytes(String hexStr) {
		if (hexStr.length() < 1) {
			return null;
		} else {
			// Each pair of hex digits forms one byte, high digit times 16 plus low; for example
			// "1aFf" gives 26 and 255, stored as (byte) -1. An odd trailing digit is ignored, an
			// empty string returns null, and a non-hex digit throws NumberFormatException.
			byte[] result = new byte[hexStr.length() / 2];
			for (int i = 0; i < hexStr.length() / 2; i++) {
				int high = Integer.parseInt(
						hexStr.substring(i * 2, i * 2 + 1), 16);
				int low = Integer.parseInt(hexStr.substring(i * 2 + 1,
						i * 2 + 2), 16);
				result[i] = (byte) (high * 16 + low);
			}
			return result;
		}
	}

	/** One 16-byte block of the door handshake, AES-ECB without padding. */
	public byte[] encrypt(byte[] clearText, byte[] key) {
		try {
			// With NoPadding the input must be a whole number of 16-byte blocks and the key must
			// be 16, 24 or 32 bytes; otherwise the exception is printed and null is returned.
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(clearText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decryptHex(String cipherTextHex) {
		byte[] cipherText = hexToBytes(cipherTextHex);
		// The decrypted bytes become a String in the platform default charset.
		byte[] clearText = decrypt(cipherText, "");
		return new String(clearText);
	}
}
