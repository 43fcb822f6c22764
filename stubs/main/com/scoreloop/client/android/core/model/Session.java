// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.core.model;

/** The current user's session; ScoreloopManagerSingleton.init() sets it, destroy() clears it. */
public class Session {
	private static Session sCurrentSession;

	private final TermsOfService mUsersTermsOfService = new TermsOfService();

	public static Session getCurrentSession() {
		return sCurrentSession;
	}

	public static void setCurrentSession(Session session) {
		sCurrentSession = session;
	}

	public TermsOfService getUsersTermsOfService() {
		return mUsersTermsOfService;
	}
}
