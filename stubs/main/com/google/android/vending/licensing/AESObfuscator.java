/*
 * Stand-in for the Google Play licensing library, which no registry serves: the obfuscator that a
 * policy keeps its cached answers through. Nothing is cached here, since no answer ever allows.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
