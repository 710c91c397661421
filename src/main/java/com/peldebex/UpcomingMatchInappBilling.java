/*
 * Purchase prompt shown when an unpaid user opens a match. The trial button is disabled when
 * SpecialAdapterlayoutthree.UnLockallfeatureofmatchflag is set, and greyed when
 * LayoutOne.pastmatchcountforinapp is positive. A tap on it with no past matches writes
 * TryPayStatus "Y" to the "SGoPlay" preferences, which the adapter reads on its next click. The
 * other button opens InAppBilling and closes this screen.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.flurry.android.FlurryAgent;

public class UpcomingMatchInappBilling extends Activity {

	Context con;

	SharedPreferences settings;

	IInAppBillingService mService;
	ServiceConnection mServiceConn;

	// General constants
	protected static final String RESPONSE_CODE = "RESPONSE_CODE";
	protected static final int BILLING_RESPONSE_RESULT_OK = 0;
	
	private IabHelper billingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inappscreen);

		con = this;
		FlurryAgent.onPageView();

		settings = getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);

		final Button grayout = (Button) findViewById(R.id.Letmetryforonematch);

		if (SpecialAdapterlayoutthree.UnLockallfeatureofmatchflag) {
			grayout.setEnabled(false);
			grayout.setTextColor(Color.GRAY);

		} else {
			grayout.setEnabled(true);
			grayout.setTextColor(Color.WHITE);
		}
		// Only the colour changes here. The click handler below separately ignores taps while past
		// matches exist.
		if (LayoutOne.pastmatchcountforinapp > 0) {
			grayout.setTextColor(Color.GRAY);

		}
		
		grayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LayoutOne.pastmatchcountforinapp > 0) {

				} else {
			
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("TryPayStatus", "Y");
					// commit writes before finish, so the list screen sees TryPayStatus "Y" on its
					// next tap.
					editor.commit();
					finish();
				}
			}
		});
			
	

		Button purchase = (Button) findViewById(R.id.UnLockallfeatureofmatch);

		purchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(con, InAppBilling.class);
				con.startActivity(in);
				finish();
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbindService is called only when a connection object has been set.
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
	}
}
