// Stand-in for the anjlab in-app billing library (not served here): a billing service that answers
// UNPAID. Nothing is owned and nothing can be bought through it.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the billing service for one screen. Handler calls are posted on the main looper and stop
 * after release(). No licence key is checked: none is needed to answer that nothing is owned.
 */
public class BillingProcessor {

    /** Reported by purchase(): the purchase flow ended without a purchase. */
    private static final int BILLING_ERROR_NOT_PURCHASED = 1;

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context and merchantId are ignored and onBillingInitialized is simply posted. The
     * library instead first uses the context to connect to Google Play billing.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId,
            IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(handler::onBillingInitialized);
    }

    /** The ids of the products owned: none. */
    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    /** Nothing is bought here: reports onBillingError(1, null) and returns false. */
    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_ERROR_NOT_PURCHASED, null));
        return false;
    }

    /** Stops all further handler calls. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Hears the billing service. */
    public interface IBillingHandler {
        void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, @Nullable Throwable error);

        void onBillingInitialized();
    }
}
