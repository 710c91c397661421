/*
 * Stand-in for Google Play's billing service interface, which is not rebuilt here; the app only
 * declares a field of this type. Purchases go through IabHelper.
 */
package com.android.vending.billing;

public interface IInAppBillingService {
}
