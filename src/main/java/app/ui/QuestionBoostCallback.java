/*
 * A plain holder with no behavior. All eight fields start null and the empty constructor sets
 * none, so nothing may read them before they are assigned. Any field can be replaced later, since
 * none is final.
 */
package app.ui;

import android.widget.FrameLayout;

import com.LorvoTia.WouldYouRather.databinding.CoinsBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of the boost sheet (bottom_sheet_content_boost) that its listeners and observers update:
 * the six boost cards, the progress overlay and the coins include. ActivityMain fills it in when it
 * builds the sheet.
 */
public final class QuestionBoostCallback {
    /** The boost cards 1 to 6 (cardViewBoost_1..6); a card with a stroke is the active boost. */
    public MaterialCardView a, b, c, d, e, f;
    /** The progress overlay shown while a boost is requested (frameLayoutProgressBar). */
    public FrameLayout g;
    /** The user's coins (layoutCoins). */
    public CoinsBinding h;

    public QuestionBoostCallback() {
    }
}
