/*
 * Signs the user in to Facebook and records their profile. authorize opens the Facebook login
 * dialog; on success the access token goes into the static Accesstoken and a "me" request is sent
 * through AsyncFacebookRunner. ProfileListener parses the reply, inserts the name and id into
 * EL_FBAPP_TBL, and sets LayoutOneHM's Facebook id and login flag for the other screens to read.
 * Every outcome, whether success, error or cancel, ends the activity with finish().
 */
package com.peldebex;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the stored user with Facebook: keeps the access token, stores the user's own profile
 * in EL_FBAPP_TBL, and returns to the login page.
 */
public class Facebookcustompage extends Activity {

	/**
	 * Public and static, so it outlives this activity; it stays empty until onComplete stores a
	 * token.
	 */
	public static String Accesstoken = "";

	Facebook facebookClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebookClient = new Facebook("YOUR_FACEBOOK_APP_ID");
		facebookClient.authorize(this, new String[] { "user_photos,read_friendlists" }, -1,
				new Facebook.DialogListener() {
					public void onComplete(Bundle values) {
						Accesstoken = facebookClient.getAccessToken();
						// The token is stored before the profile request, so it is kept even if
						// that request later fails.
						new AsyncFacebookRunner(facebookClient).request("me", new ProfileListener());
					}

					public void onFacebookError(FacebookError e) {
						finish();
					}

					public void onError(DialogError e) {
						finish();
					}

					public void onCancel() {
						finish();
					}
				});
	}

	class ProfileListener implements AsyncFacebookRunner.RequestListener {
		public void onComplete(String response, Object state) {
			try {
				JSONObject profile = new JSONObject(response);
				ContentValues values = new ContentValues();
				values.put("FbUserName", profile.getString("name"));
				values.put("FbUserId", profile.getString("id"));
				// A row is inserted for every successful profile reply; this code does not look
				// for an earlier row with the same id.
				DBAdapter.getDBAdapterInstance(Facebookcustompage.this).insertRecordsInDB("EL_FBAPP_TBL", null, values);
				// Reached only after the insert; if "name" or "id" is missing, getString throws
				// JSONException first, so nothing is stored and neither LayoutOneHM field changes.
				LayoutOneHM.FbUserIdLogin = profile.getString("id");
				LayoutOneHM.facebooklogin = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			finish();
		}

		public void onIOException(IOException e, Object state) {
			finish();
		}

		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			finish();
		}

		public void onMalformedURLException(MalformedURLException e, Object state) {
			finish();
		}

		public void onFacebookError(FacebookError e, Object state) {
			finish();
		}
	}
}
