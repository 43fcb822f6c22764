// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.core.model;

/** Receives the result of an asynchronous call. */
public interface Continuation<T> {
	void withValue(T value, Exception error);
}
