package com.framework.components.mini;

public class DigestUtil {
	private static final String ALGORITHM = "SHA";
	private static final int SALT_LENGTH = 8;

	public static String digest8_string(String str){
		return null;
	}

	public static byte[] digest8(String str) {
		return null;
	}

	private static byte[] generateRandomBytes(int length){
		return null;
	}
	public static byte[] digest8(String str, byte salt[]) {
		return null;
	}

	public static boolean matching8_string(String str,String hashStr){
		return false;
	}
	
	public static boolean matching8(String str, byte hash[]) {
		return false;
	}

	/**
	 * Turns array of bytes into string
	 *
	 * @param bytes  Array of bytes to convert to hex string
	 * @return  Generated hex string
	 */
	private static final String encodeHex(byte bytes[]){
		return null;
	}

	/**
	 * 把HEX字符串转换成byte数组
	 *
	 * @param hex
	 * @return
	 */
	private static final byte[] decodeHex(String hex) {
		return null;
	}
	private static final byte hexCharToByte(char ch) {
		return 101;
	}
}
