// Stand-in for Google Play Billing's BillingClientStateListener (not served here), written from the
// app's calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
