// Stand-in for Google Play Billing's QueryPurchasesParams (not served here), written from the app's
// calls. The billing stand-in owns nothing of any type, so the product type is not kept.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static class Builder {

        private Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
