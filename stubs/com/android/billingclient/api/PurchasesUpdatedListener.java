// Stand-in for Google Play Billing's PurchasesUpdatedListener (not served here), written from the
// app's calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
