package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.view.ViewStub;

/* Import of the AppLovin code left out below (README).
import com.applovin.impl.rg;
*/

/**
 * Runs one of several deferred actions, selected by {@code kind}, with a boolean argument.
 */
public final class DeferredAction2 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    public DeferredAction2(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        boolean ready = value;
        Object t = target;
        switch (kind) {
            case 0: {
                boolean started = ActivityMain.isMainActive;
                ActivityMain activity = (ActivityMain) t;
                // Skips all view work once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    if (ready && activity.userStatus > 0) {
                        // A ViewStub has a parent only until it is inflated. Later calls just
                        // toggle visibility.
                        if (((ViewStub) activity.headerBinding.h).getParent() != null) {
                            ((ViewStub) activity.headerBinding.h).inflate();
                        } else {
                            ((ViewStub) activity.headerBinding.h).setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ViewStub) activity.headerBinding.h).setVisibility(View.GONE);
                    }
                return;
            }
            // The target must match the type the kind expects, or the cast throws
            // ClassCastException.
            /* AppLovin's own q1 lambda (kind 1), not reached by the app: left out of the build (README).
            case 1:
                com.applovin.impl.q1_2.a_2.e((com.applovin.impl.q1_2.a_2) t, ready);
                return;
            */
            default:
                /* AppLovin's own rg lambda (other kinds), not reached by the app: left out of the build (README).
                rg.k((rg) t, ready);
                return;
                */
        }
    }
}
