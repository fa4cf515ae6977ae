/*
 * Binds the coins include so the screens that embed it can reach the coin count and the cap
 * notice. An enclosing binding finds the include's root and passes it to bind.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of the coins include (layout coins): the user's coin count and the notice shown
 * when the maximum is reached.
 */
public final class CoinsBinding implements ViewBinding {
    /** The include's root. */
    @NonNull
    public final View c;
    /** The coin count (textViewCoins). */
    @NonNull
    public final TextView d;
    /** The "maximum coins" notice (viewStubCoinsMax). */
    @NonNull
    public final ViewStub f;

    private CoinsBinding(@NonNull View rootView, @NonNull TextView coins, @NonNull ViewStub coinsMax) {
        this.c = rootView;
        this.d = coins;
        this.f = coinsMax;
    }

    @NonNull
    @Override
    public View getRoot() {
        return c;
    }

    @NonNull
    public static CoinsBinding bind(@NonNull View rootView) {
        // Both lookups run before the check. A rootView that is not a ViewGroup yields two nulls,
        // and the message then names textViewCoins.
        TextView coins = ViewBindings.findChildViewById(rootView, R.id.textViewCoins);
        ViewStub coinsMax = ViewBindings.findChildViewById(rootView, R.id.viewStubCoinsMax);
        // If both are absent, textViewCoins is named because the ternary tests it first.
        if (coins == null || coinsMax == null) {
            int id = coins == null ? R.id.textViewCoins : R.id.viewStubCoinsMax;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // rootView is stored without a cast, so any root view type is accepted as long as it holds
        // both children.
        return new CoinsBinding(rootView, coins, coinsMax);
    }
}
