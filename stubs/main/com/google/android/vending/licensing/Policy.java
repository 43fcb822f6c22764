/*
 * Stand-in for the Google Play licensing library, which no registry serves: the policy that a
 * licence check consults, with the reason it reports.
 */
package com.google.android.vending.licensing;

public interface Policy {

	public static final int NOT_LICENSED = 1;
}
