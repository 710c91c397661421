/*
 * Stand-in for the Facebook sign-in service (see Facebook): an error the graph answered.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
