/*
 * Observer of coin counts for ActivityMain. Each new value is stored in the shared AtomicInteger
 * and written to a text view as a grouped number clamped to 0..max_coins from remote config. It
 * also toggles a ViewStub that is shown while the count is at or above max_coins and hidden
 * otherwise.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoinsObserver implements Observer {
    public final ActivityMain activity;
    public final AtomicInteger lastValue;
    public final app.ui.QuestionBoostCallback binding;

    public CoinsObserver(ActivityMain activity, AtomicInteger atomicInteger, app.ui.QuestionBoostCallback questionBoostCallback) {
        this.activity = activity;
        this.lastValue = atomicInteger;
        this.binding = questionBoostCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        boolean started = ActivityMain.isMainActive;
        ActivityMain activity = this.activity;
        int coins = num;
        // The raw value is stored before clamping, so anything reading lastValue sees negative or
        // above-max counts unchanged.
        this.lastValue.set(coins);
        // Shown value is clamped to the range 0..max_coins.
        ((TextView) this.binding.h.d)
                .setText(num.intValue() < 0 ? "0"
                : num.intValue() > activity.remoteConfig.getLong("max_coins")
                ? String.format(Locale.getDefault(), "%,d", Long.valueOf(activity.remoteConfig.getLong("max_coins")))
                : String.format(Locale.getDefault(), "%,d", num));
        // Example with max_coins 5000 in an English locale: 12000 shows "5,000" and the stub, 300
        // shows "300" and hides it, and -5 shows "0" and hides it.
        long current = num.intValue();
        long maxCoins = activity.remoteConfig.getLong("max_coins");
        com.LorvoTia.WouldYouRather.databinding.CoinsBinding coinsView = this.binding.h;
        if (current >= maxCoins) {
            // A ViewStub has a parent only until it is first inflated, since inflating replaces
            // it; later calls use setVisibility instead.
            ViewParent parent = ((ViewStub) coinsView.f).getParent();
            if (parent != null) {
                ((ViewStub) coinsView.f).inflate();
                return;
            }
            ((ViewStub) coinsView.f).setVisibility(View.VISIBLE);
            return;
        }
        ((ViewStub) coinsView.f).setVisibility(View.GONE);
    }
}
