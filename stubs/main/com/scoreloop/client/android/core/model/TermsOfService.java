// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.core.model;

/** The user's answer to the terms of service. */
public class TermsOfService {
	public enum Status { UNKNOWN, ACCEPTED, REJECTED }

	private Status mStatus = Status.UNKNOWN;

	public Status getStatus() {
		return mStatus;
	}

	public void setStatus(Status status) {
		mStatus = status;
	}
}
