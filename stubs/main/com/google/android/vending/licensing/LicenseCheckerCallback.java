/*
 * Stand-in for the Google Play licensing library, which no registry serves: the answers a licence
 * check hands back to the app.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	public void allow(int reason);

	public void dontAllow(int reason);

	public void applicationError(int errorCode);
}
