/*
 * Starts the store purchase flow for the unlock item as soon as the screen is created, using
 * request code 10001. A completed purchase sets PayStatus to "Y" in the database and in the
 * "SGoPlay" preferences and shows a toast; any other outcome shows a failure toast. Either way the
 * activity finishes, and onDestroy disposes the billing helper.
 */
package com.peldebex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;

/**
 * Buys "unlock all features" through the store. Only a purchase that goes through sets PayStatus
 * Y, in EL_USER_TBL and in the preferences.
 */
public class InAppBilling extends Activity {

	static final String SKU_UNLOCK = "unlockallfeatures";

	IabHelper billingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billingHelper = new IabHelper(this, "YOUR_BILLING_PUBLIC_KEY");
		billingHelper.launchPurchaseFlow(this, SKU_UNLOCK, 10001, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(boolean purchased, String sku) {
				if (purchased) {
					ContentValues values = new ContentValues();
					values.put("PayStatus", "Y");
					// With a null where clause, the update sets PayStatus on every row of
					// EL_USER_TBL.
					DBAdapter.getDBAdapterInstance(InAppBilling.this).getWritableDatabase().update("EL_USER_TBL", values, null, null);
					SharedPreferences.Editor editor = getSharedPreferences("SGoPlay", Context.MODE_PRIVATE).edit();
					editor.putString("PayStatus", "Y");
					editor.commit();
					Toast.makeText(InAppBilling.this, "All features unlocked.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(InAppBilling.this, "The purchase did not go through.", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		billingHelper.dispose();
	}
}
