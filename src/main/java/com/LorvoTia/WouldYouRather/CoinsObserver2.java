/*
 * Keeps the coin count in the header in step with an androidx Observer. Each new count is
 * formatted with locale digit grouping and clamped to 0 below and to the remote-config max_coins
 * above. A ViewStub is shown once the count reaches that maximum and hidden otherwise.
 */
package com.LorvoTia.WouldYouRather;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Locale;

public final class CoinsObserver2 implements Observer {

    public final ActivityMain activity;

    public CoinsObserver2(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be a non-null Integer, since it is cast and then unboxed in the
        // comparisons below.
        Integer count = (Integer) value;

        final ActivityMain a = activity;

        // the shown count is capped at the configured maximum
        ((TextView) a.headerBinding.e).setText(count < 0 ? "0"
                        : count > a.remoteConfig.getLong("max_coins") ?
                        String.format(Locale.getDefault(), "%,d", a.remoteConfig.getLong("max_coins")) :
                        String.format(Locale.getDefault(), "%,d", count)
        );

        // The threshold is inclusive, so a count equal to max_coins also reveals the stub.
        if (count >= a.remoteConfig.getLong("max_coins")) {

            // the stub still has a parent as long as it is not inflated
            if (((ViewStub) a.headerBinding.g).getParent() != null) {
                // inflate() swaps the stub out of its parent, so later updates take the else
                // branch and only toggle visibility instead of inflating twice.
                View view = ((ViewStub) a.headerBinding.g).inflate();
                if (view == null) {
                    throw new NullPointerException("rootView");
                }
                ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ((ViewStub) a.headerBinding.g).setVisibility(View.VISIBLE);
            }
        } else {
            // set the visibility to gone instead of hidden
            ((ViewStub) a.headerBinding.g).setVisibility(View.GONE);
        }
    }
}
