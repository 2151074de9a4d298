// Stand-in for Google Play Billing's BillingFlowParams (not served here), written from the app's
// calls. The billing stand-in never runs a purchase, so the product is not kept.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class Builder {

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
