/*
 * Returns the MD5 digest of a byte array as 32 lower-case hex characters, or null if the digest
 * cannot be computed.
 */
package com.landalia.statisticmob.util;

import java.security.MessageDigest;

public final class Md5Util {
	
	/**
	 *  generate the MD5 as lower-case hex
	 */
	public static String md5Hex(byte[] data) {
		String digestHexStr = null;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte[] byteArray = messageDigest.digest();
			char hexDigits[] = {
					'0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'A', 'B', 'C', 'D', 'E', 'F'
			};

			String result = "";
			char[] str = new char[2];
			for (int i = 0; i < byteArray.length; i++) {
				// The mask keeps only the upper nibble after sign extension, so byte 0xAB gives
				// 'A' then 'B', lowered to "ab" below.
				str[0] = hexDigits[byteArray[i] >>> 4 & 0x0F];
				str[1] = hexDigits[byteArray[i] & 0x0F];
				result += (new String(str));
			}
			digestHexStr = result.toLowerCase();

		} catch (Exception e) {
			return null;
		}
		
		return digestHexStr;		
	}
}
