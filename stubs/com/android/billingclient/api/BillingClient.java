// Stand-in for Play Billing's BillingClient: the real library needs the Play Store, which cannot
// be had here, so this one answers unpaid. It connects at once, lists the app's five remove-ads
// products with a price, owns no purchase, and every purchase flow ends cancelled by
// the user. Only a test may give it a purchase, through grantPurchaseForTests. Callbacks run on
// the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    // The catalog: product id, type, formatted price.
    private static final String[][] PRODUCTS = {
            {"remove_ads_1_week", ProductType.SUBS, "$0.99"},
            {"remove_ads_1_month", ProductType.SUBS, "$2.99"},
            {"remove_ads_3_months", ProductType.SUBS, "$6.99"},
            {"remove_ads_1_year", ProductType.SUBS, "$19.99"},
            {"remove_ads", ProductType.INAPP, "$29.99"},
    };

    // Product id -> acknowledged, for the purchases a test granted.
    private static final Map<String, Boolean> granted = new LinkedHashMap<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test hook: the user owns productId (one of the five catalog products). Purchase queries
     * list it as PURCHASED, acknowledged or not, and the next purchase flow for it reports OK
     * with it.
     */
    public static void grantPurchaseForTests(String productId, boolean acknowledged) {
        if (typeOf(productId) == null) {
            throw new IllegalArgumentException("Unknown product: " + productId);
        }
        synchronized (granted) {
            granted.put(productId, acknowledged);
        }
    }

    /** Test hook: the user owns nothing again. */
    public static void clearPurchasesForTests() {
        synchronized (granted) {
            granted.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always reports OK here, and onBillingServiceDisconnected is never called, unlike
        // the real client, whose service connection can fail or drop.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        // Only subscriptions count as supported here, while the real client answers each feature
        // from the installed Play Store.
        return FeatureType.SUBSCRIPTIONS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            if (!ready) {
                listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), details);
                return;
            }
            for (QueryProductDetailsParams.Product product : params.productList) {
                for (String[] p : PRODUCTS) {
                    if (p[0].equals(product.productId) && p[1].equals(product.productType)) {
                        details.add(new ProductDetails(p[0], p[1], p[2]));
                    }
                }
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            List<Purchase> purchases = new ArrayList<>();
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), purchases);
                return;
            }
            synchronized (granted) {
                for (Map.Entry<String, Boolean> entry : granted.entrySet()) {
                    if (params.productType.equals(typeOf(entry.getKey()))) {
                        purchases.add(purchase(entry.getKey(), entry.getValue()));
                    }
                }
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
        });
    }

    /** Opens no purchase screen: the flow ends as cancelled by the user, unless a test granted the product. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        mainHandler.post(() -> {
            Boolean acknowledged;
            synchronized (granted) {
                acknowledged = granted.get(productId);
            }
            if (acknowledged != null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase(productId, acknowledged)));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> {
            boolean owned = false;
            synchronized (granted) {
                for (String productId : granted.keySet()) {
                    if (tokenOf(productId).equals(params.getPurchaseToken())) {
                        granted.put(productId, true);
                        owned = true;
                    }
                }
            }
            listener.onAcknowledgePurchaseResponse(owned
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."));
        });
    }

    private static String typeOf(String productId) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(productId)) {
                return p[1];
            }
        }
        return null;
    }

    private static String tokenOf(String productId) {
        return "test-purchase-token-" + productId;
    }

    private Purchase purchase(String productId, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject()
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseState", 0)
                    .put("purchaseToken", tokenOf(productId))
                    .put("acknowledged", acknowledged);
            // Purchases carry an empty signature here, while real ones arrive signed by Google
            // Play.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
