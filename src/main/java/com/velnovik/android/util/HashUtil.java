/*
 * Hashes strings with MD5 over their UTF-8 bytes and renders digests as lowercase hex, so an MD5
 * result is 32 characters.
 */
package com.velnovik.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希函数工具
 * 
 */
public class HashUtil {
	/**
	 * 实现MD5
	 */
	public static String md5(String input) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(input.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// A missing MD5 provider ends the whole process.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] resultByteArray = messageDigest.digest();
		return toHex(resultByteArray);
	}

	/**
	 * 将字节转化成十六进制字符串
	 */
	public static String toHex(byte input[]) {
		String hexStr = "";
		for (int i = 0; i < input.length; i++) {
			// Masking with 0xff turns negative bytes into 0 to 255, so -1 becomes "ff";
			// single-digit values are padded, so 10 becomes "0a".
			String tmp = Integer.toHexString(input[i] & 0xff);
			if (tmp.length() == 1)
				hexStr += ("0" + tmp);
			else
				hexStr += tmp;
		}
		return hexStr.toLowerCase();
	}
}
