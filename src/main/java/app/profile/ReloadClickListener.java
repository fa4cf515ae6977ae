/*
 * Handles a click according to mode: mode 0 hides the error view and reloads the fragment's
 * comments, and any other mode navigates up through the activity's nav controller.
 */
package app.profile;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileCommentsFragment fragment;

    public ReloadClickListener(ProfileCommentsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ProfileCommentsFragment commentsFragment = this.fragment;
        switch (i) {
            case 0:
                commentsFragment.binding.swipeRefreshLayout.setEnabled(false);
                commentsFragment.binding.errorStub.setVisibility(8);
                commentsFragment.loadComments();
                // The refresh indicator is turned off right after the load starts, not when it
                // finishes.
                commentsFragment.binding.swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                commentsFragment.activity.navController.navigateUp();
        }
    }
}
