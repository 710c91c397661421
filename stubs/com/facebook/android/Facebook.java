/*
 * Stand-in for the Facebook sign-in service, which is not rebuilt here. authorize completes at
 * once with a new access token; graph requests (AsyncFacebookRunner) go to GRAPH_BASE_URL, which
 * runs point at the stub game server.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	public static String GRAPH_BASE_URL = "https://graph.facebook.com/";

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	String accessToken;

	/** The app id names the app to the real service; the stand-in does not need it. */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "stub-" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}
}
