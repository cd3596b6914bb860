// Stand-in for the anjlab in-app billing library (not served here): a billing service that answers
// UNPAID.
package com.anjlab.android.iab.v3;

/** What is known about a purchase: the product bought. */
public class PurchaseInfo {

    private final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(" + productId + ")";
    }
}
