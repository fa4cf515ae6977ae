/*
 * A Snackbar callback that, for kind 3, turns off swipe-to-refresh on a FreshFragment when a
 * snackbar is shown. Other kinds do nothing on show, and dismissal does nothing for any kind.
 */
package app.addquestion;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

public final class SwipeRefreshHelper extends Snackbar.Callback {
    public final Fragment owner;
    public final int kind;

    public SwipeRefreshHelper(final Fragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void noOp() {
    }

    public void disableSwipeRefresh() {
        switch (this.kind) {
            default: {
                return;
            }
            case 3: {
                // Kind 3 requires the owner to be a FreshFragment; any other Fragment would make
                // this cast throw.
                final FreshFragment fresh = (FreshFragment)this.owner;
                // Nothing is changed while the activity is finishing or destroyed, or once the
                // binding is gone.
                if (!fresh.activity.isFinishing() && !fresh.activity.isDestroyed()) {
                    if (fresh.binding == null) {
                        return;
                    }
                    ((SwipeRefreshLayout)fresh.binding.swipeRefresh).setEnabled(false);
                }
                return;
            }
        }
    }

    /** A snackbar of the add screens (kinds 0-2) or the Fresh tab (3) was shown. */
    @Override
    public void onShown(Snackbar snackbar) {
        disableSwipeRefresh();
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        noOp();
    }
}
