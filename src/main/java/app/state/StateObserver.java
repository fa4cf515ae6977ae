/*
 * Redraws the whole coins display on each LiveData change, so the text and the notice always match
 * the latest value.
 */
package app.state;

import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import app.profile.ProfileFragment;

import java.util.Locale;

/**
 * Shows the user's coins (the activity's coin LiveData) in the profile tab's coins include, capped
 * at the remote config's max_coins; at the cap the "maximum" notice shows. Kind 1 is the profile
 * tab, the only kind the app builds.
 */
public final class StateObserver implements Observer<Object> {

    public final ProfileFragment fragment;
    public final int kind;

    public StateObserver(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Skipped while the view is gone or while there is no value yet, so a late update never
        // reaches a destroyed layout.
        if (fragment.binding == null || value == null) {
            return;
        }
        int coins = (Integer) value;
        long maxCoins = fragment.activity.remoteConfig.getLong("max_coins");
        // A negative count shows 0; otherwise the count is capped and grouped. With max_coins 1000
        // and 1500 coins, the text is "1,000" in an English locale and the notice shows.
        fragment.binding.coinsBinding.d.setText(coins < 0 ? "0"
                : String.format(Locale.getDefault(), "%,d", Math.min(coins, maxCoins)));
        ViewStub maxStub = fragment.binding.coinsBinding.f;
        if (coins >= maxCoins) {
            // The stub is inflated the first time; afterwards it has no parent, and setVisibility
            // toggles the inflated notice.
            if (maxStub.getParent() != null) {
                maxStub.inflate();
            } else {
                maxStub.setVisibility(View.VISIBLE);
            }
        } else {
            maxStub.setVisibility(View.GONE);
        }
    }
}
