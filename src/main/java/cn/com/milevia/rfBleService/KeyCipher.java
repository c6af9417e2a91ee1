/*
 * Stateless block builders; every result is a new 16-byte array. deriveKey and applyKey mix keys
 * byte by byte with XOR, and the build methods lay out plaintext blocks at fixed offsets.
 */
package cn.com.milevia.rfBleService;

/**
 * Builds the 16-byte blocks of the open handshake. The door derives the same key from its
 * password and mac, mixed with the phone's random, and checks the block the phone encrypted
 * with it: its own random echoed back, the mac and the command.
 */
public class KeyCipher {

	private static final int BLOCK = 16;

	/** Password key mixed with the device mac, byte by byte. */
	public byte[] deriveKey(byte[] passwordKey, byte[] mac) {
		byte[] key = new byte[BLOCK];
		for (int i = 0; i < BLOCK; i++) {
			// Shorter inputs repeat: with a 6-byte password and 9-byte mac, byte 7 uses
			// passwordKey[1] and mac[7]; an empty array throws ArithmeticException from the
			// modulo.
			key[i] = (byte) (passwordKey[i % passwordKey.length] ^ mac[i % mac.length]);
		}
		return key;
	}

	/** The derived key mixed with this operation's random, so each session key differs. */
	public byte[] applyKey(byte[] derivedKey, byte[] random) {
		byte[] key = new byte[BLOCK];
		for (int i = 0; i < BLOCK; i++) {
			// Each position is also XORed with its index, so byte 5 is derivedKey[5] ^ random[5 %
			// length] ^ 5; random repeats when shorter than 16.
			key[i] = (byte) (derivedKey[i] ^ random[i % random.length] ^ i);
		}
		return key;
	}

	/** Device random, mac, mode and phone random: 4 + 7 + 1 + 4 bytes. */
	public byte[] buildSessionKey(byte[] randomResponse, byte[] mac, byte mode, byte[] random) {
		byte[] block = new byte[BLOCK];
		System.arraycopy(randomResponse, 0, block, 0, 4);
		// Takes the last 7 bytes of mac, so a 9-byte mac gives bytes 2 to 8; the inputs need at
		// least 4, 7 and 4 bytes.
		System.arraycopy(mac, mac.length - 7, block, 4, 7);
		block[11] = mode;
		System.arraycopy(random, 0, block, 12, 4);
		return block;
	}

	/** Device random and the 6-byte card key, the rest zero. */
	public byte[] buildCardKey(byte[] cardKey, byte[] randomResponse) {
		byte[] block = new byte[BLOCK];
		System.arraycopy(randomResponse, 0, block, 0, 4);
		// A null cardKey leaves bytes 4 to 9 zero, and a longer key is cut to 6 bytes.
		if (cardKey != null) System.arraycopy(cardKey, 0, block, 4, Math.min(cardKey.length, 6));
		return block;
	}

	/** Device random, the 6-byte key and the command byte (floor or direction). */
	public byte[] buildTxKey(byte[] cardKey, byte[] randomResponse, byte txPower) {
		byte[] block = buildCardKey(cardKey, randomResponse);
		// Byte 10 comes right after the key bytes at 4 to 9.
		block[10] = txPower;
		return block;
	}
}
