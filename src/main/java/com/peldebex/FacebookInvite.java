/*
 * Authorizes with Facebook when the activity first starts, stores the access token in
 * Facebookcustompage.Accesstoken, downloads the user's friend list into the static jsonName and
 * jsonId vectors and then opens one of two contact activities chosen by
 * LeagueDetail.editleagueflag. If no profile has been saved in preferences yet, the user's own
 * profile is also fetched and written to both preferences and the EL_FBAPP_TBL table. Both
 * requests run through AsyncFacebookRunner, so their callbacks come back independently of each
 * other. Failures in authorization or the friend request close the activity, while profile request
 * failures are ignored.
 */
package com.peldebex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//! Class to facebook authentication and information of user.
public class FacebookInvite extends Activity {

	/**
	 * Created in onStart and reused by both request methods, so they must only run after
	 * authorization has begun.
	 */
	static Facebook facebookClient;
	public static AsyncFacebookRunner mAsyncRunner;

	/**
	 * Parallel lists filled in the same loop iteration, so index i in each normally refers to the
	 * same friend.
	 */
	public static Vector jsonName;
	public static Vector jsonId;
	public static boolean requestsend = false;

	boolean jsonexcp = false;
	/**
	 * Guards onStart so a second call on the same instance returns before authorizing again.
	 */
	boolean authorized = false;

	SharedPreferences settings;
	public final String PREFS_NAME = "GOPLAY";
	public static Context con;
	public ProgressDialog dialog1;

	//! On Create the fuction inilialize the variable.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;

		try {
			settings = con.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaced on each creation, so a new instance starts with empty lists instead of adding
		// to the previous friends.
		jsonName = new Vector();
		jsonId = new Vector();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so it does not outlive the activity that owns it.
		if (dialog1 != null) {
			dialog1.dismiss();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); // Fill
																	// in
																	// your
																	// API
																	// key
																	// here
		FlurryAgent.onPageView();
		if (authorized) {
			return;
		}
		authorized = true;

		try {

			facebookClient = new Facebook("YOUR_FACEBOOK_APP_ID");
			// Authorization runs on the first onStart of each creation, not again on returning from
			// the contact picker. All permissions are passed as a single comma-joined string.
			facebookClient.authorize(this, new String[] { "user_photos,publish_checkins,publish_actions,read_friendlists,publish_stream" },
					-1,
					new Facebook.DialogListener() {
						@Override
						public void onCancel() {
							System.out.println("onCancel()");

							finish();

						}

						@Override
						public void onComplete(Bundle values) {
							// The token is copied into a static field so other classes can read it
							// after this activity finishes.
							Facebookcustompage.Accesstoken = facebookClient.getAccessToken();
							System.out
									.println("Acecsssc token Face book invite line74 received");
							// An empty FBUserName means the profile was never saved, so both
							// requests start; because they are asynchronous, neither waits for the
							// other.
							if (settings.getString("FBUserName", "").equals("")) {
								getMyProfileInformation();
								getFriendList();

							} else {

								getFriendList();

							}

						}

						@Override
						public void onError(DialogError e) {
							System.out.println("onError()");
							finish();

						}

						@Override
						public void onFacebookError(FacebookError e) {
							System.out.println("onFacebookError()");

							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ! To get the friend list.
	public void getFriendList() {
		// The dialog is shown before the request and dismissed in the finally block, whichever way
		// parsing ends.
		dialog1 = ProgressDialog.show(this, "", "Loading...", true);
		mAsyncRunner = new AsyncFacebookRunner(facebookClient);
		mAsyncRunner.request("me/friends",
				new AsyncFacebookRunner.RequestListener() {
					@Override
					public void onComplete(String response, Object state) {
						Log.d("Profile", response);
						try {
							// Facebook Profile JSON data
							JSONObject profile = new JSONObject(response);
							JSONArray arrayJSO = profile.optJSONArray("data");
							// When the response has no "data" array, no activity is launched and
							// only the dialog is dismissed.
							if (arrayJSO != null) {
								for (int i = 0; i < arrayJSO.length(); i++) {
									// A missing "name" or "id" in any entry throws and ends the
									// loop, so no contact activity starts and the entries added
									// before it stay in the vectors.
									String firstname = arrayJSO
											.getJSONObject(i).getString("name");
									jsonName.add(firstname);
									String id = arrayJSO.getJSONObject(i)
											.getString("id");
									jsonId.add(id);

								}
								// The flag chooses between editing an existing league's
								// invitations and inviting for a new league.
								if (LeagueDetail.editleagueflag) {
									// edit invitation
									System.out
											.println("EDITMainSideBarFacebookCaontactActivity");

									Intent in = new Intent(
											FacebookInvite.this,
											EDITMainSideBarFacebookCaontactActivity.class);
									startActivity(in);

								} else {
									// new Invite facebook
									System.out
											.println("MainSideBarFacebookCaontactActivity");

									Intent in = new Intent(
											FacebookInvite.this,
											MainSideBarFacebookCaontactActivity.class);
									startActivity(in);
								}

							}
						} catch (JSONException ex) {
							ex.printStackTrace();
							jsonexcp = true;

						} finally {
							if (jsonexcp) {
								jsonexcp = false;
							}
							if (dialog1 != null) {
								dialog1.dismiss();
							}
						}

					}

					@Override
					public void onIOException(IOException e, Object state) {
						// Any network or Facebook error on the friend request closes the activity.
						finish();
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e, Object state) {
						finish();
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e, Object state) {
						finish();
					}

					@Override
					public void onFacebookError(FacebookError e, Object state) {
						finish();
					}

				});
	}

	private void getMyProfileInformation() {
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
				facebookClient);
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {

				try {
					// Facebook Profile JSON data
					JSONObject profile = new JSONObject(response);

					// Both keys are required; if either is missing, the JSONException skips every
					// save below.
					String userNameString = profile.getString("name");
					String userIDString = profile.getString("id");
					SharedPreferences.Editor editor = settings.edit();
					// The id, not the name, is stored under FBUserName; any non-empty value makes
					// later authorizations skip this profile request.
					editor.putString("FBUserName", userIDString);
					editor.commit();

					// The shared database is reopened only when its readable handle is closed, so
					// the insert below has an open connection.
					if (!LayoutOneHM.dbAdapter.getReadableDatabase()
							.isOpen()) {
						LayoutOneHM.dbAdapter.openDataBase();
					}

					// save all the values in content values and then insert
					// them into the database
					ContentValues ConfigValues = new ContentValues();
					ConfigValues.put("FbUserName", userNameString);
					ConfigValues.put("FbUserId", userIDString);

					LayoutOneHM.dbAdapter.insertRecordsInDB("EL_FBAPP_TBL",
							null, ConfigValues);
					// Set only after the insert call returns without throwing.
					LayoutOneHM.facebooklogin = true;

				} catch (JSONException e) {
					jsonexcp = true;
				}

			}

			// Errors on the profile request are ignored, so the friend request and the activity
			// continue.
			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});
	}
}
