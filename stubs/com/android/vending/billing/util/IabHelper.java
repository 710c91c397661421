/*
 * Stand-in for Google Play billing, which is not rebuilt here. A purchase always answers unpaid;
 * only a test's own call to setPurchasableForTest lets it go through.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean purchased, String sku);
	}

	private static boolean purchasable = false;

	/** For tests only: the app never calls this. */
	public static void setPurchasableForTest(boolean value) {
		purchasable = value;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(purchasable, sku);
	}

	public void dispose() {
	}
}
