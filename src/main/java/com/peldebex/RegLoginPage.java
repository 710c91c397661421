/*
 * Runs two server calls off the main thread and reports their results on it. The login button
 * copies the entered name and password into LayoutOneHM's statics and runs WebServiceLogin on a
 * new thread. Back on the UI thread, it shows an error if LayoutOneHM.jsonexcp was set; otherwise
 * it saves the credentials to preferences and opens ViewPagerStyle1Activity. The forgotten
 * password button sends the typed mobile number through WebServiceForgotPassword and toasts
 * finalstrresponse.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * Login with user name and password, for a new user or after a failed login; and the forgotten
 * password request for a mobile number.
 */
public class RegLoginPage extends Activity {

	/** The server's reply to the last forgotten password request. */
	public static String finalstrresponse = "";

	EditText username, password, forgotmobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reglogin);
		FlurryAgent.onPageView();
		username = (EditText) findViewById(R.id.editusername);
		password = (EditText) findViewById(R.id.editpassword);
		forgotmobile = (EditText) findViewById(R.id.editforgotmobile);

		findViewById(R.id.reglogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LayoutOneHM.UserNameLogin = username.getText().toString();
				LayoutOneHM.PassworLogin = password.getText().toString();
				// The mobile number sent is the stored LayoutOneHM.mobilenum, not anything typed
				// on this screen.
				LayoutOneHM.MobileNum = LayoutOneHM.mobilenum;
				new Thread() {
					public void run() {
						// WebServiceLogin makes its whole call in the constructor, so the check
						// below runs only after the call has finished.
						new WebServiceLogin();
						runOnUiThread(new Runnable() {
							public void run() {
								if (LayoutOneHM.jsonexcp) {
									// WebServiceLogin only ever sets this static flag to true, so
									// it is cleared here; otherwise every later attempt would be
									// reported as a failure.
									LayoutOneHM.jsonexcp = false;
									Toast.makeText(RegLoginPage.this, "Invalid user name or password.", Toast.LENGTH_SHORT).show();
								} else {
									SharedPreferences.Editor editor = getSharedPreferences(LayoutOneHM.PREFS_NAME, Context.MODE_PRIVATE).edit();
									editor.putString("LoginUserName", LayoutOneHM.UserNameLogin);
									editor.putString("Password", LayoutOneHM.PassworLogin);
									editor.commit();
									startActivity(new Intent(RegLoginPage.this, ViewPagerStyle1Activity.class));
									finish();
								}
							}
						});
					}
				}.start();
			}
		});

		findViewById(R.id.forgotpassword).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on the UI thread and captured as final, because the worker thread must not
				// touch the view.
				final String mobile = forgotmobile.getText().toString();
				new Thread() {
					public void run() {
						new WebServiceForgotPassword(mobile);
						runOnUiThread(new Runnable() {
							public void run() {
								// Shows finalstrresponse as it stands once the
								// WebServiceForgotPassword constructor has returned.
								Toast.makeText(RegLoginPage.this, finalstrresponse, Toast.LENGTH_LONG).show();
							}
						});
					}
				}.start();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
