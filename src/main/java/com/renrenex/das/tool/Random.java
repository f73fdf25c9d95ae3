/*
 * Makes a four-character code from SecureRandom, e.g. "5813".
 */
package com.renrenex.das.tool;

import java.security.SecureRandom;

public class Random {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getRandomNum() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			// nextInt(9) gives 0 to 8, so each digit is 1 to 9 and zero never appears.
			int num = 1 + RANDOM.nextInt(9);
			sb.append(num);
		}
		return sb.toString();
	}

}
