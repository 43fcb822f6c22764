/*
 * Stand-in for the Google Play licensing library, which no registry serves: the policy that keeps
 * the licence server's answers, obfuscated, for the app.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
