// Stand-in for Google Play Billing's Purchase (not served here), written from the app's calls. The
// billing stand-in sells nothing, so no Purchase is ever made; its getters have nothing to give.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private Purchase() {
    }

    public int getPurchaseState() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }

    public List<String> getSkus() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }

    public String getOriginalJson() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }

    public String getSignature() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }

    public String getPurchaseToken() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }

    public boolean isAcknowledged() {
        throw new IllegalStateException("No purchase exists in the billing stand-in");
    }
}
