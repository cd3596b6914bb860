// Stand-in for the anjlab in-app billing library (not served here): a billing service that answers
// UNPAID. Nothing can be bought through it; only a test's own call to reportPurchaseForTest makes a
// purchase.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Talks to the billing service for one screen. Handler calls are posted on the main looper and stop
 * after release(). No licence key is checked: none is needed to answer that nothing is owned.
 */
public class BillingProcessor {

    /** Reported by purchase(): the purchase flow ended without a purchase. */
    private static final int BILLING_ERROR_NOT_PURCHASED = 1;

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> ownedProducts = new LinkedHashSet<>();
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, String merchantId,
            IBillingHandler handler) {
        this.handler = handler;
        post(() -> handler.onBillingInitialized());
    }

    /** The ids of the products owned; empty unless a test reported a purchase. */
    public List<String> listOwnedProducts() {
        return new ArrayList<>(ownedProducts);
    }

    /**
     * Nothing is bought here: reports onBillingError(1, null) on the main looper and returns false.
     */
    public boolean purchase(Activity activity, String productId) {
        post(() -> handler.onBillingError(BILLING_ERROR_NOT_PURCHASED, null));
        return false;
    }

    /** Stops all further handler calls. */
    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * For tests only: records productId as owned and calls handler.onProductPurchased at once, as
     * the billing service would after a real purchase. Throws IllegalStateException after
     * release().
     */
    public void reportPurchaseForTest(String productId) {
        if (released) {
            throw new IllegalStateException("BillingProcessor was released");
        }
        ownedProducts.add(productId);
        handler.onProductPurchased(productId, new PurchaseInfo(productId));
    }

    private void post(Runnable call) {
        mainHandler.post(() -> {
            if (!released) {
                call.run();
            }
        });
    }

    /** Hears the billing service. */
    public interface IBillingHandler {

        void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, @Nullable Throwable error);

        void onBillingInitialized();
    }
}
