package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test code only: sets Play Billing's stand-in to paid by putting a purchase of a product in it, as
 * the store hands one back after a payment, signed with a signature no key of the app's makes.
 */
public final class TestPurchases {

    private TestPurchases() {
    }

    public static void buy(String productId) throws JSONException {
        BillingClient.purchases.add(new Purchase("{\"orderId\":\"GPA.0000-0000-0000-00000\",\"productId\":\""
                + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"test-token\",\"acknowledged\":false}",
                "dGVzdCBzaWduYXR1cmU="));
    }

    /** Back to unpaid. */
    public static void clear() {
        BillingClient.purchases.clear();
    }
}
