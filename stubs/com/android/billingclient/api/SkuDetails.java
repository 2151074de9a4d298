// Stand-in for Google Play Billing's SkuDetails (not served here), written from the app's calls: the
// product on offer. The billing stand-in offers only what has been bought through it, which is
// nothing unless code in this package put a purchase there.
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
