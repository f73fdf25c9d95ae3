/*
 * Hashes text with MD5 and returns the digest as Base64 with blanks removed, and creates random
 * UUID strings.
 */
package com.renrenex.das.tool;

import android.util.Base64;

import com.renrenex.das.utils.TextUtil;

import java.security.MessageDigest;
import java.util.UUID;

public class MD5 {

	/**
	 * Hashes the second half of the password put in front of the whole, e.g. "abcd" is hashed as
	 * "cdabcd".
	 */
	public static String encodePass(String pass) {
		return md5(pass.substring(pass.length() / 2) + pass);
	}

	/**
	 * md5编码
	 * @param content
	 * @return
	 */
	public static String md5(String content) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes());
			byte[] arrays = digest.digest();
			String md5 = new String(Base64.encode(arrays, Base64.DEFAULT),
					"UTF-8");
			return TextUtil.replaceBlank(md5);
		} catch (Exception e) {
			// Any failure gives an empty string instead of throwing.
			return "";
		}
	}

	public static String createID() {
		return UUID.randomUUID().toString();
	}

}
