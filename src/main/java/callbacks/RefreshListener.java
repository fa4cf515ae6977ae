/*
 * Handles pull-to-refresh for the profile comments. The owner is cast to the comments fragment,
 * the error view is hidden, the load is started again, and the spinner is cleared.
 */
package callbacks;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.ProfileCommentsFragment;

/**
 * Pull-to-refresh of the user's comments on the profile (ProfileCommentsFragment, kind 14): the
 * error view goes and the comments load again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Object owner;
    public final int kind;

    public RefreshListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        // The cast fails at once if owner is of any other type.
        ProfileCommentsFragment fragment = (ProfileCommentsFragment) owner;
        // fragment.binding is dereferenced without a check, so this must run only while the
        // fragment's view exists.
        fragment.binding.errorStub.setVisibility(View.GONE);
        fragment.loadComments();
        fragment.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
