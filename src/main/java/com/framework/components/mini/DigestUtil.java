/*
 * Produces and checks salted SHA digests of text, encoded as lowercase hex. digest8 draws a random
 * 8-byte salt, hashes the salt followed by the UTF-8 bytes of the text, and returns the salt
 * followed by the digest. matching8 reuses the first 8 bytes of a stored value as the salt,
 * computes the digest again and compares the whole arrays. The _string variants add hex encoding
 * and decoding around these.
 */
package com.framework.components.mini;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class DigestUtil {
	private static final String ALGORITHM = "SHA";
	private static final int SALT_LENGTH = 8;

	public static String digest8_string(String str){
		return encodeHex(digest8(str));
	}

	public static byte[] digest8(String str) {
		// Each call draws a fresh salt, so hashing the same text twice gives different results.
		return digest8(str, generateRandomBytes(SALT_LENGTH));
	}

	private static byte[] generateRandomBytes(int length){
		byte[] bytes = new byte[length];
		new SecureRandom().nextBytes(bytes);
		return bytes;
	}
	public static byte[] digest8(String str, byte salt[]) {
		// 结果为：盐(SALT_LENGTH字节) + SHA(盐 + 文本)
		try {
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			// Only the first SALT_LENGTH bytes of salt are read, so a longer array, such as a
			// whole stored hash, can serve as the salt.
			md.update(salt, 0, SALT_LENGTH);
			md.update(str.getBytes("UTF-8"));
			byte[] digest = md.digest();
			byte[] result = new byte[SALT_LENGTH + digest.length];
			System.arraycopy(salt, 0, result, 0, SALT_LENGTH);
			System.arraycopy(digest, 0, result, SALT_LENGTH, digest.length);
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean matching8_string(String str,String hashStr){
		return matching8(str, decodeHex(hashStr));
	}
	
	public static boolean matching8(String str, byte hash[]) {
		// The stored hash is passed as the salt, so digest8 rebuilds salt plus digest from its
		// first bytes; the length check rejects values that hold no digest part.
		return hash.length > SALT_LENGTH && MessageDigest.isEqual(hash, digest8(str, hash));
	}

	/**
	 * Turns array of bytes into string
	 *
	 * @param bytes  Array of bytes to convert to hex string
	 * @return  Generated hex string
	 */
	private static final String encodeHex(byte bytes[]){
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte gives two hex digits, high nibble first; masking with 0xf drops sign
			// extension, so byte -1 becomes "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * 把HEX字符串转换成byte数组
	 *
	 * @param hex
	 * @return
	 */
	private static final byte[] decodeHex(String hex) {
		// An odd final character is ignored because the length is halved with integer division.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (hexCharToByte(hex.charAt(2 * i)) << 4 | hexCharToByte(hex.charAt(2 * i + 1)));
		}
		return bytes;
	}
	private static final byte hexCharToByte(char ch) {
		return (byte) Character.digit(ch, 16);
	}
}
