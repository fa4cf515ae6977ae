/*
 * Handles a Play Billing purchases query for the main activity. Each purchase whose string form
 * names a remove-ads product is kept on the activity and passed to acknowledgePurchase. Mode 0
 * sorts the four timed products into separate fields, while any other mode stores every match in
 * one field. Both modes then set purchasesRestored and, if setupDone is already set, mark
 * purchases as checked and run MainActivityTask 2 on the UI thread.
 */
package com.LorvoTia.WouldYouRather;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseListener2 implements PurchasesResponseListener {
    public final int mode;
    public final ActivityMain activity;
    public final AtomicBoolean purchasesRestored;
    public final AtomicBoolean setupDone;

    public PurchaseListener2(ActivityMain activity, AtomicBoolean purchasesRestored, AtomicBoolean setupDone, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.purchasesRestored = purchasesRestored;
        this.setupDone = setupDone;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        ActivityMain activity = this.activity;

        switch (mode) {
            case 0:
                // Matching is a substring test on each purchase's toString, tried in this order. A
                // purchase that matches none is skipped, and with several purchases of one product
                // only the last one stays in its field.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).toString().contains("remove_ads_1_week")) {
                        activity.removeAdsPurchase1 = (Purchase) list.get(i);

                        activity.acknowledgePurchase(activity.removeAdsPurchase1);
                    } else if (list.get(i).toString().contains("remove_ads_1_month")) {
                        activity.removeAdsPurchase2 = (Purchase) list.get(i);

                        activity.acknowledgePurchase(activity.removeAdsPurchase2);
                    } else if (list.get(i).toString().contains("remove_ads_3_months")) {
                        activity.removeAdsPurchase3 = (Purchase) list.get(i);

                        activity.acknowledgePurchase(activity.removeAdsPurchase3);
                    } else if (list.get(i).toString().contains("remove_ads_1_year")) {
                        activity.removeAdsPurchase4 = (Purchase) list.get(i);

                        activity.acknowledgePurchase(activity.removeAdsPurchase4);
                    }
                }

                // These two shared flags gate the final step. The UI task runs here only when this
                // answer arrives after setupDone was set, because this listener does not wait for
                // setup.
                purchasesRestored.set(true);

                if (setupDone.get()) {
                    activity.purchasesChecked = true;

                    activity.runOnUiThread(new MainActivityTask(activity, 2));
                }
                break;

            default:
                for (int i = 0; i < list.size(); i++) {
                    // Each match overwrites removeAdsPurchase5, but every match is still
                    // acknowledged.
                    if (list.get(i).toString().contains("remove_ads")) {
                        activity.removeAdsPurchase5 = (Purchase) list.get(i);

                        activity.acknowledgePurchase(activity.removeAdsPurchase5);
                    }
                }

                purchasesRestored.set(true);

                if (setupDone.get()) {
                    activity.purchasesChecked = true;

                    activity.runOnUiThread(new MainActivityTask(activity, 2));
                }
                break;
        }
    }
}
