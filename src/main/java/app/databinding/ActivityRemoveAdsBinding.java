/*
 * Stores views that its caller has already found; it looks nothing up itself. All five buy buttons
 * can be reached under two names each, buttonRemoveAdsBuyN and purchaseButtonN, which are the same
 * objects. The price texts and progress bars 1 to 4 are kept only as slot0 to slot3. The fifth
 * keeps its id-based names, and textViewAdStatus becomes adStatusText.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_remove_ads: the five buy buttons, the progress bar shown in each price
 * slot until the price is known, the price texts and the ad status line. ActivityRemoveAds looks
 * the views up and builds it; each view is kept under the name its readers use.
 */
public final class ActivityRemoveAdsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button buttonRemoveAdsBuy1;
    @NonNull
    public final Button buttonRemoveAdsBuy2;
    @NonNull
    public final Button buttonRemoveAdsBuy3;
    @NonNull
    public final Button buttonRemoveAdsBuy4;
    @NonNull
    public final Button buttonRemoveAdsBuy5;
    @NonNull
    public final ProgressBar progressBarRemoveAdsPrice5;
    @NonNull
    public final TextView textViewRemoveAdsPrice5;

    // The names RemoveAdsViewUpdater and RemoveAdsSlotUpdater read: the buy buttons, the status
    // line, and the price text and progress bar of the four subscription slots (slot 0 is the
    // first product; the fifth, one-time product keeps its id names above).
    @NonNull
    public final Button purchaseButton1, purchaseButton2, purchaseButton3, purchaseButton4, purchaseButton5;
    @NonNull
    public final TextView adStatusText;
    @NonNull
    public final TextView slot0Text, slot1Text, slot2Text, slot3Text;
    @NonNull
    public final ProgressBar slot0Ad, slot1Ad, slot2Ad, slot3Ad;

    /**
     * Every view comes from the caller in this fixed order. The compiler cannot catch two
     * neighbouring arguments of the same type that are swapped.
     */
    public ActivityRemoveAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonRemoveAdsBuy1, @NonNull Button buttonRemoveAdsBuy2,
            @NonNull Button buttonRemoveAdsBuy3, @NonNull Button buttonRemoveAdsBuy4,
            @NonNull Button buttonRemoveAdsBuy5,
            @NonNull ProgressBar progressBarRemoveAdsPrice1, @NonNull ProgressBar progressBarRemoveAdsPrice2,
            @NonNull ProgressBar progressBarRemoveAdsPrice3, @NonNull ProgressBar progressBarRemoveAdsPrice4,
            @NonNull ProgressBar progressBarRemoveAdsPrice5,
            @NonNull TextView textViewAdStatus,
            @NonNull TextView textViewRemoveAdsPrice1, @NonNull TextView textViewRemoveAdsPrice2,
            @NonNull TextView textViewRemoveAdsPrice3, @NonNull TextView textViewRemoveAdsPrice4,
            @NonNull TextView textViewRemoveAdsPrice5) {
        this.rootView = rootView;
        this.buttonRemoveAdsBuy1 = buttonRemoveAdsBuy1;
        this.buttonRemoveAdsBuy2 = buttonRemoveAdsBuy2;
        this.buttonRemoveAdsBuy3 = buttonRemoveAdsBuy3;
        this.buttonRemoveAdsBuy4 = buttonRemoveAdsBuy4;
        this.buttonRemoveAdsBuy5 = buttonRemoveAdsBuy5;
        this.progressBarRemoveAdsPrice5 = progressBarRemoveAdsPrice5;
        this.textViewRemoveAdsPrice5 = textViewRemoveAdsPrice5;
        // Aliases, not copies: both names refer to one Button, so a listener or text set through
        // either name acts on the same view.
        this.purchaseButton1 = buttonRemoveAdsBuy1;
        this.purchaseButton2 = buttonRemoveAdsBuy2;
        this.purchaseButton3 = buttonRemoveAdsBuy3;
        this.purchaseButton4 = buttonRemoveAdsBuy4;
        this.purchaseButton5 = buttonRemoveAdsBuy5;
        this.adStatusText = textViewAdStatus;
        // Shifted by one: price view N becomes slot N-1. Example: textViewRemoveAdsPrice3 is
        // slot2Text.
        this.slot0Text = textViewRemoveAdsPrice1;
        this.slot1Text = textViewRemoveAdsPrice2;
        this.slot2Text = textViewRemoveAdsPrice3;
        this.slot3Text = textViewRemoveAdsPrice4;
        // The progress bars follow the same shift, so slotNText and slotNAd always belong to the
        // same product.
        this.slot0Ad = progressBarRemoveAdsPrice1;
        this.slot1Ad = progressBarRemoveAdsPrice2;
        this.slot2Ad = progressBarRemoveAdsPrice3;
        this.slot3Ad = progressBarRemoveAdsPrice4;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
