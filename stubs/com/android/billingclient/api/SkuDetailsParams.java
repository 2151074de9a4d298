// Stand-in for Google Play Billing's SkuDetailsParams (not served here), written from the app's
// calls: the product ids asked for are kept; the type is not.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static class Builder {

        private List<String> skus = List.of();

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }

    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
