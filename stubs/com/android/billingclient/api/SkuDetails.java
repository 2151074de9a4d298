// Stand-in for Google Play Billing's SkuDetails (not served here), written from the app's calls. The
// billing stand-in offers no product, so no SkuDetails is ever made.
package com.android.billingclient.api;

public class SkuDetails {

    private SkuDetails() {
    }
}
