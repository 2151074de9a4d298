// Stand-in for Google Play Billing's SkuDetailsParams (not served here), written from the app's
// calls. The billing stand-in offers no product, so the ids and type asked for are not kept.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static class Builder {

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
