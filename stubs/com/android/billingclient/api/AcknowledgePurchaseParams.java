// Stand-in for Google Play Billing's AcknowledgePurchaseParams (not served here), written from the
// app's calls. The billing stand-in owns nothing to acknowledge, so the token is not kept.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    public static class Builder {

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
